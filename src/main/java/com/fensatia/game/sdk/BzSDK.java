/*
 * Acts as a process-wide singleton that links the game, the SDK's dialogs and the channel plugins.
 * The Application arrives through the onApp* hooks and is used only for meta-data reads; init
 * stores the game Activity and builds the user and pay plugins named in the manifest. SDK code
 * calls onResult or onLoginResult, and each call fans out to every registered BzSDKListener. The
 * game Activity forwards its lifecycle events to the on* methods, which fan out to every
 * BzActivityCallback. getContext is null until init runs, and getUser is null until a login result
 * parses.
 */
package com.fensatia.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.fensatia.game.sdk.plugin.FensatiaPay;
import com.fensatia.game.sdk.plugin.FensatiaUser;
import com.fensatia.game.sdk.verify.BzToken;
import com.fensatia.gamesdk.utils.BzUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK hub: keeps the Application and the game Activity, hands every result to all listeners and
 * every activity event to all callbacks, and creates the channel's plugins.
 */
public class BzSDK {
    /**
     * Created lazily on the first getInstance call; the same object is returned after that.
     */
    private static BzSDK instance;

    /**
     * Overwritten by each onApp* hook, so the last hook called wins.
     */
    private Application application;
    private Activity context;
    /**
     * The last successfully parsed login. It stays null until onLoginResult parses a result, and
     * setUserNull clears it.
     */
    private BzToken user;
    /**
     * Dispatch follows registration order, and contains() keeps the same object from being added
     * twice.
     */
    private final List<BzSDKListener> listeners = new ArrayList<>();
    private final List<BzActivityCallback> activityCallbacks = new ArrayList<>();
    /**
     * Bound to the main looper at construction, so runOnMainThread can post to it from any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static BzSDK getInstance() {
        if (instance == null) {
            instance = new BzSDK();
        }
        return instance;
    }

    public void onAppAttachBaseContext(Application application, Context base) {
        this.application = application;
    }

    public void onAppCreate(Application application) {
        this.application = application;
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        this.application = application;
    }

    /**
     * Read from the application's meta-data, so they can be asked before init.
     */
    public int getAdvID() {
        // Reads the application field, so it works before init but needs one of the onApp* hooks
        // to have run first.
        return BzUtils.getIntFromMetaData(application, "bz_adv_cid");
    }

    public int getPkgID() {
        return BzUtils.getIntFromMetaData(application, "bz_pkg_id");
    }

    /**
     * Keeps the game Activity and creates the plugins that the channel names in the manifest.
     */
    public void init(Activity activity) {
        // Stored before the plugins are built, so a plugin constructor can already reach
        // getContext.
        this.context = activity;
        // newPlugin may return null, which FensatiaUser accepts; every call then does nothing. A
        // non-null object that is not a BzUser makes this cast throw ClassCastException.
        FensatiaUser.getInstance().init((BzUser) newPlugin(activity, "bz_user_plugin"));
        FensatiaPay.getInstance().init((BzPay) newPlugin(activity, "bz_pay_plugin"));
    }

    private Object newPlugin(Activity activity, String key) {
        // The meta-data value must be a fully qualified class name with a public constructor
        // taking an Activity. Any reflection failure, including an exception from the constructor,
        // is logged and yields null instead of stopping init.
        String name = BzSDKTools.getMetaData(activity, key);
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            return Class.forName(name).getConstructor(Activity.class).newInstance(activity);
        } catch (Exception e) {
            Log.e("fensatia", "plugin " + name + " not created", e);
            return null;
        }
    }

    public Activity getContext() {
        return context;
    }

    public BzToken getUser() {
        return user;
    }

    public void setUserNull() {
        user = null;
    }

    /**
     * Adds a listener; every listener hears every result.
     */
    public void setSDKListener(BzSDKListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setActivityCallback(BzActivityCallback callback) {
        if (!activityCallbacks.contains(callback)) {
            activityCallbacks.add(callback);
        }
    }

    public void onResult(int code, String msg) {
        // Iterates over a copy, so a listener may register another listener during dispatch
        // without a ConcurrentModificationException. A listener added that way first hears the
        // next result.
        for (BzSDKListener listener : new ArrayList<>(listeners)) {
            listener.onResult(code, msg);
        }
    }

    /**
     * The login JSON (partner_uid, partner_uname, token) goes to every listener, then the token made
     * from it becomes the user and is verified by every listener.
     */
    public void onLoginResult(String result) {
        // Listeners get the raw JSON before it is parsed, so they receive it even when parsing
        // fails.
        for (BzSDKListener listener : new ArrayList<>(listeners)) {
            listener.onLoginResult(result);
        }
        BzToken token = new BzToken();
        try {
            JSONObject json = new JSONObject(result);
            // Order matters on failure. A missing key throws JSONException at that getString. With
            // partner_uid "abc", the partner fields, uname and access_token are set, parseInt
            // throws, suc stays false and user keeps its previous value.
            token.setPartner_uid(json.getString("partner_uid"));
            token.setPartner_uname(json.getString("partner_uname"));
            token.setUname(json.getString("partner_uname"));
            token.setAccess_token(json.getString("token"));
            // For {"partner_uid":"123","partner_uname":"a","token":"t"}, uid becomes 123 and both
            // name fields become a.
            token.setUid(Integer.parseInt(json.getString("partner_uid")));
            token.setSuc(true);
            user = token;
        } catch (JSONException | NumberFormatException e) {
            Log.e("fensatia", "login result: " + result, e);
        }
        // Runs whether or not parsing succeeded, so a listener must check isSuc. A failed token
        // has suc false and uid 0.
        for (BzSDKListener listener : new ArrayList<>(listeners)) {
            listener.onAuthResult(token);
        }
    }

    public void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this returns; on any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        // Uses the same copy-then-iterate dispatch as onResult. Each event method below forwards
        // its arguments unchanged to every callback in registration order.
        for (BzActivityCallback callback : new ArrayList<>(activityCallbacks)) {
            callback.onCreate(savedInstanceState);
        }
    }

    public void onStart() {
        for (BzActivityCallback callback : new ArrayList<>(activityCallbacks)) {
            callback.onStart();
        }
    }

    public void onResume() {
        for (BzActivityCallback callback : new ArrayList<>(activityCallbacks)) {
            callback.onResume();
        }
    }

    public void onPause() {
        for (BzActivityCallback callback : new ArrayList<>(activityCallbacks)) {
            callback.onPause();
        }
    }

    public void onStop() {
        for (BzActivityCallback callback : new ArrayList<>(activityCallbacks)) {
            callback.onStop();
        }
    }

    public void onDestroy() {
        for (BzActivityCallback callback : new ArrayList<>(activityCallbacks)) {
            callback.onDestroy();
        }
    }

    public void onRestart() {
        for (BzActivityCallback callback : new ArrayList<>(activityCallbacks)) {
            callback.onRestart();
        }
    }

    public void onBackPressed() {
        for (BzActivityCallback callback : new ArrayList<>(activityCallbacks)) {
            callback.onBackPressed();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (BzActivityCallback callback : new ArrayList<>(activityCallbacks)) {
            callback.onConfigurationChanged(newConfig);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BzActivityCallback callback : new ArrayList<>(activityCallbacks)) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onNewIntent(Intent intent) {
        for (BzActivityCallback callback : new ArrayList<>(activityCallbacks)) {
            callback.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BzActivityCallback callback : new ArrayList<>(activityCallbacks)) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        for (BzActivityCallback callback : new ArrayList<>(activityCallbacks)) {
            callback.onWindowFocusChanged(hasFocus);
        }
    }
}
