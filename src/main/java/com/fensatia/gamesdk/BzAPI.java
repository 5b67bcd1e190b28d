/*
 * Gives the game one facade over the platform SDK. Account, exit, role-data and payment calls pass
 * their arguments unchanged to the BzConnectSDK singleton. Activity lifecycle calls are logged at
 * error level and forwarded to the BzSDK singleton. For BzSDK to see lifecycle events, the host
 * activity must call each of these methods from its own matching callback. The launcher hooks and
 * setScreenOrientation have empty bodies, and the version is a fixed string.
 */
package com.fensatia.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.fensatia.game.sdk.BzInitListener;
import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.gamesdk.connect.BzConnectSDK;

public class BzAPI {
    /**
     * These are accepted values for setScreenOrientation, but its empty body applies none of them.
     */
    public static final int SCREEN_ORIENTATION_AUTO = 2;
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
    public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE = 3;
    private static BzAPI instance;

    public BzAPI() {
    }

    /**
     * Creates the shared instance lazily. The public constructor still allows callers to make
     * separate instances.
     */
    public static BzAPI getInstance() {
        if (instance == null) {
            instance = new BzAPI();
        }
        return instance;
    }

    /**
     * The activity, the saved state and the listener all go to BzConnectSDK. Nothing is kept here.
     */
    public void initSDK(Activity activity, Bundle savedInstanceState, BzInitListener listener) {
        BzConnectSDK.getInstance().initSDK(activity, savedInstanceState, listener);
    }

    public void login(Activity activity) {
        BzConnectSDK.getInstance().loginSDK(activity);
    }

    public void logout(Activity activity) {
        BzConnectSDK.getInstance().logoutSDK(activity);
    }

    public void exit(final Activity activity) {
        BzConnectSDK.getInstance().exitSDK(activity);
    }

    public void submitExtendData(BzUserExtraData extraData) {
        BzConnectSDK.getInstance().submitExtraData(extraData);
    }

    public void pay(Activity activity, BzPayParams params) {
        BzConnectSDK.getInstance().pay(activity, params);
    }

    /**
     * Each lifecycle method logs its name, then calls the BzSDK method of the same name with the
     * same arguments.
     */
    public void onCreate(Bundle bundle) {
        Log.e("fensatia", "onCreate");
        BzSDK.getInstance().onCreate(bundle);
    }

    public void onStart() {
        Log.e("fensatia", "onStart");
        BzSDK.getInstance().onStart();
    }

    public void onResume() {
        Log.e("fensatia", "onResume");
        BzSDK.getInstance().onResume();
    }

    public void onPause() {
        Log.e("fensatia", "onPause");
        BzSDK.getInstance().onPause();
    }

    public void onStop() {
        Log.e("fensatia", "onStop");
        BzSDK.getInstance().onStop();
    }

    public void onDestroy() {
        Log.e("fensatia", "onDestroy");
        BzSDK.getInstance().onDestroy();
    }

    public void onRestart() {
        Log.e("fensatia", "onRestart");
        BzSDK.getInstance().onRestart();
    }

    public void onBackPressed() {
        Log.e("fensatia", "onBackPressed");
        BzSDK.getInstance().onBackPressed();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.e("fensatia", "onConfigurationChanged");
        BzSDK.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * The host calls this from its onRequestPermissionsResult. The arguments reach BzSDK under
     * that platform name.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("fensatia", "onRequestPermissionResult");
        BzSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onNewIntent(Intent intent) {
        Log.e("fensatia", "onNewIntent");
        BzSDK.getInstance().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("fensatia", "onActivityResult");
        BzSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Log.e("fensatia", "onWindowFocusChanged");
        BzSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * Fixed literal, not taken from build settings.
     */
    public String getBzSdkVersion() {
        return "1.0.0";
    }

    /**
     * The launcher hooks and setScreenOrientation do nothing, so calling them has no effect.
     */
    public void onLauncherCreate(Activity activity) {

    }

    public void onLauncherResume(Activity activity) {
    }

    public void onLauncherNewIntent(Intent intent) {
    }

    public void setScreenOrientation(int orientationType) {

    }

}
