/*
 * Hosts the H5 game in a full-screen WebView and bridges it to the BzAPI SDK. onCreate checks the
 * phone-state and storage permissions, then initializes the SDK either at once or from the
 * permission result. A successful init loads the game URL held in BzBaseInfo.gData. The page calls
 * into Java through JSHook for login, logout, role reports and orders. SDK results flow back by
 * loading javascript: URLs that call bzSdk.jsLogin or bzSdk.jsPay. The lifecycle overrides each
 * call super first and then the matching BzAPI method.
 */
package com.fensatia.game.h5sdk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.fensatia.game.h5sdk.Utils.FensatiaUtils;
import com.fensatia.game.sdk.BzInitListener;
import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.game.sdk.verify.BzToken;
import com.fensatia.gamesdk.BzAPI;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Assigned in initView. The SDK listener, uploadLogin and uploadPay all load URLs into it, so
     * they need initView to have run.
     */
    private WebView mWebView;
    /**
     * Kept so onRequestPermissionsResult can pass the same saved state to initSDK when init has to
     * wait for permissions.
     */
    private Bundle savedInstance;
    private boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A title-removal request must come before any content is set, so this runs ahead of
        // setContentView. The fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        savedInstance = savedInstanceState;
        setContentView(R.layout.activity_main);

        // SDK init runs now only when both permissions are already held. Otherwise it waits for
        // onRequestPermissionsResult with request code 1. Any exception from the check falls back
        // to asking for both permissions.
        try {
            if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED){
                initSDK(savedInstanceState);
            }else{
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1);
            }
        } catch (Exception e) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }

        // The WebView is set up whatever the permission outcome, after initSDK has been called or
        // deferred.
        initView();
    }

    private void initView() {
        mWebView = findViewById(R.id.fensatia_wv_game);
        // A plain WebViewClient keeps page navigation inside this view.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // A wide viewport with overview mode fits the page's layout width to the screen. Text zoom
        // 100 keeps the system font size from scaling the game's text.
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Exposes JSHook to page scripts as the global bz_android, so the page can call
        // bz_android.showLogin().
        mWebView.addJavascriptInterface(new JSHook(), "bz_android");
        // DOM storage lets the game page use localStorage.
        mWebView.getSettings().setDomStorageEnabled(true);
    }

    private void initSDK(Bundle savedInstanceState) {
        BzAPI.getInstance().initSDK(MainActivity.this, savedInstanceState, new BzInitListener() {
            @Override
            public void onInitResult(int status) {
                Log.d("fensatia", "init success");
                // The log line prints for every status, but only status 1 with a non-empty H5 URL
                // loads the game. Any other status, or an empty URL, loads nothing.
                if (status == 1 && !TextUtils.isEmpty(BzBaseInfo.gData.getH5_url())) {
                    mWebView.loadUrl(BzBaseInfo.gData.getH5_url());
                }
            }

            @Override
            public void onLoginResult(int status, BzToken token) {
                // 4: 登录成功
                if (status == 4) {
                    // Only a successful login pushes the token into the page.
                    uploadLogin(token);
                }
            }

            @Override
            public void onLogoutResult(int hintsCode) {
                // Hint code 8 is only logged, and nothing is sent to the page on logout.
                if (hintsCode == 8) {
                    Log.d("fensatia", "logout fensatia sdk ");
                }
            }

            @Override
            public void onExitSDK(int status) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("退出游戏");
                builder.setMessage("是否退出游戏");
                // Because the dialog is cancelable, back or an outside tap closes it just like
                // 继续游戏, whose handler is empty.
                builder.setCancelable(true);
                builder.setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishes the activity and then ends the whole process with exit code 0.
                        MainActivity.this.finish();
                        System.exit(0);
                    }
                });
                builder.show();
            }

            @Override
            public void onPayResult(int status) {
                // Every pay status is relayed to the page, not only success.
                uploadPay(status);

            }
        });
    }

    private void uploadLogin(BzToken token) {
        // Produces a JSON object with uid, user_name and access_token keys.
        String json = FensatiaUtils.getThirdLoginParam(token.getUid(), token.getUname(), token.getAccess_token());
        Log.d("fensatia","json: " + json);
        // 转义后放入JS单引号字符串
        String escaped = json.replace("\\", "\\\\").replace("'", "\\'");
        // The escaping above doubles backslashes before escaping quotes, so the backslash added
        // for a quote is not doubled again. A name like O'Neil arrives as O\'Neil, and the JS
        // literal stays closed.
        mWebView.loadUrl("javascript:bzSdk.jsLogin('" + escaped + "')");
    }

    private void uploadPay(int status) {
        // The status goes in as a quoted string, so status 1 runs bzSdk.jsPay('1') in the page.
        mWebView.loadUrl("javascript:bzSdk.jsPay('" + status + "')");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key means the activity's default key handling never runs. Back
        // hands control to the SDK's exit flow instead.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // 这里调用SDK的退出界面
            BzAPI.getInstance().exit(this);
        }
        return true;
    }


    @Override
    protected void onStart() {
        super.onStart();
        BzAPI.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BzAPI.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BzAPI.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BzAPI.getInstance().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BzAPI.getInstance().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BzAPI.getInstance().onDestroy();
        // The WebView is destroyed after the SDK has been told the activity is going away.
        mWebView.destroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BzAPI.getInstance().onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BzAPI.getInstance().onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        BzAPI.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BzAPI.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BzAPI.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, for READ_PHONE_STATE in the order requested; a denial,
        // or an interrupted request with no results, exits the process.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            initSDK(savedInstance);
        }else{
            System.exit(0);
            MainActivity.this.finish();
        }
        BzAPI.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }



    public class JSHook {
        @JavascriptInterface
        public void showLogin() {
            BzAPI.getInstance().login(MainActivity.this);
        }

        @JavascriptInterface
        public void logout() {
            BzAPI.getInstance().logout(MainActivity.this);
        }

        @JavascriptInterface
        public void javaAlert(String json) {
            Log.d("fensatia", "javaAlert json: " + json);
        }

        @JavascriptInterface
        public void doReportLog(String json) {
            // The same payload is logged under two labels.
            Log.d("fensatia", "extraData json: " + json);
            Log.d("fensatia", "order json: " + json);
            BzUserExtraData ex = new BzUserExtraData();
            try {
                // Every key is required, because getString, getInt and getLong throw JSONException
                // when a key is absent.
                JSONObject jsonObject = new JSONObject(json);
                ex.setDataType(jsonObject.getString("rtype"));
                // cp_server_id arrives as a string and is parsed, so "1001" becomes 1001.
                ex.setServerID(Integer.parseInt(jsonObject.getString("cp_server_id")));
                ex.setServerName(jsonObject.getString("cp_server_name"));
                ex.setRoleID(jsonObject.getString("role_id"));
                ex.setRoleName(jsonObject.getString("role_name"));
                ex.setRoleLevel(jsonObject.getString("level"));
                // getInt and getLong also accept numeric strings, so a gold value of "250" is read
                // as 250.
                ex.setMoneyNum(jsonObject.getInt("gold"));
                ex.setRoleCreateTime(jsonObject.getLong("create_ts"));
                ex.setVip(jsonObject.getString("vip_lv"));
                ex.setRoleGender(jsonObject.getInt("gender"));
                ex.setPower(jsonObject.getString("power"));
                ex.setPartyID(jsonObject.getString("part_id"));
                ex.setPartyName(jsonObject.getString("part_name"));
                ex.setPartyMasterID(jsonObject.getString("part_leader_id"));
                ex.setPartyMasterName(jsonObject.getString("part_leader_name"));
                ex.setProfessionID(jsonObject.getString("profession_id"));
                ex.setProfessionName(jsonObject.getString("profession_name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BzAPI.getInstance().submitExtendData(ex);
        }
        @JavascriptInterface
        public void doGenOrder(String json) {
            Log.d("fensatia", "order json: " + json);
            BzPayParams params = new BzPayParams();
            try {
                JSONObject jsonObject = new JSONObject(json);
                // pay_money is read as a string and parsed, so "6.00" becomes 6.0f.
                params.setPrice(Float.parseFloat(jsonObject.getString("pay_money")));
                params.setRoleId(jsonObject.getString("role_id"));
                params.setRoleName(jsonObject.getString("role_name"));
                // level must be numeric or a numeric string here, while the role report stores it
                // as text.
                params.setRoleLevel(jsonObject.getInt("level"));
                params.setServerId(jsonObject.getString("cp_server_id"));
                params.setServerName(jsonObject.getString("cp_server_name"));
                params.setProductId(jsonObject.getString("product_id"));
                params.setProductName(jsonObject.getString("product_name"));
                params.setProductDesc(jsonObject.getString("product_desc"));
                params.setOrderID(jsonObject.getString("cp_order_id"));
                params.setVip(jsonObject.getString("vip_lv"));
                params.setExtension(jsonObject.getString("ext"));
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing or mistyped key leaves the order partly unset, so no pay is started.
                return;
            }
            Log.d("fensatia", "params: " + params.toString());
            BzAPI.getInstance().pay(MainActivity.this, params);
        }
    }
}
