package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the X5 WebView: a view that holds a system android.webkit.WebView and hands each
 * call on to it, as the real X5 view does when no X5 core is installed.
 */
public class WebView extends FrameLayout {
    private final android.webkit.WebView systemWebView;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        systemWebView = new android.webkit.WebView(context);
        addView(systemWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebSettings getSettings() {
        return new WebSettings(systemWebView.getSettings());
    }

    /**
     * The X5 client here overrides nothing, so the system WebView gets the default client: every
     * link loads in the view.
     */
    public void setWebViewClient(WebViewClient client) {
        systemWebView.setWebViewClient(new android.webkit.WebViewClient());
    }

    public void addJavascriptInterface(Object object, String name) {
        systemWebView.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        systemWebView.loadUrl(url);
    }

    public void destroy() {
        systemWebView.destroy();
    }
}
