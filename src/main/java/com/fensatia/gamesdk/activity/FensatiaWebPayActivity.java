/*
 * Shows a payment page in a WebView, loaded from the URL in the pay_url intent extra. The layout
 * and view id are looked up by name through BzUtils.addRInfo. Every navigation passes through
 * shouldOverrideUrlLoading. URLs with an app scheme are handed to external apps through
 * ACTION_VIEW, usually ending this activity. Any other URL is reloaded inside the WebView with a
 * Referer header.
 */
package com.fensatia.gamesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class FensatiaWebPayActivity extends Activity {

    /**
     * The starting intent must set this extra. If it is absent, mPath is null.
     */
    private final String PAY_URL = "pay_url";
    private String mPath;
    private WebView mWebView;

    private boolean isWeixin;
    private boolean isAliPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BzUtils.addRInfo("layout","fensatia_webview_pay"));
        mPath = getIntent().getStringExtra(PAY_URL);
        Log.d("fensatia", "url: "+mPath);
        // Install checks run once, in onCreate. An app installed while the page is open is not
        // noticed.
        isWeixin = BzUtils.isWxInstall(this);
        isAliPay = BzUtils.checkAliPayInstalled(this);
        initWebView();
    }

    private void initWebView() {
        mWebView = findViewById(BzUtils.addRInfo("id", "fensatia_wb_pay"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.loadUrl(mPath);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("fensatia", "url: "+url);
                // For the weixin scheme, the activity always finishes. The link is opened only if
                // the app is installed; otherwise a short toast is shown first.
                if (url.startsWith("weixin:")) {
                    if (isWeixin) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showShort(FensatiaWebPayActivity.this, "请安装微信后再尝试支付");
                        finish();
                    }
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                        if(isAliPay) {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("upwrp://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        // Returning false lets the WebView try the URL itself.
                        return false;
                    }
                } else {
                    // Other pages load in place with a Referer header
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer","http://paygate.example");
                    // The URL is reloaded here with the header. Returning true below stops the
                    // WebView from also loading the original request.
                    view.loadUrl(url,extraHeaders);
                }
                // All branches except the failed upwrp launch end here.
                return true;
            }
        });
    }
}
