/*
 * Proxy hooks that mirror the four Application callbacks, so another object can react to create,
 * attachBaseContext, configuration change and terminate.
 */
package com.fensatia.game.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface BzApplicationListener {

    /**
     * 对应Application的onCreate方法
     */
    void onBzProxyCreate();

    /**
     * 对应Application的attachBaseContext方法
     */
    void onBzProxyAttachBaseContext(Context context);

    /**
     * 对应Application的onConfigurationChanged方法
     */
    void onBzProxyConfigurationChanged(Configuration newConfig);

    /**
     * 对应Application的onTerminate方法
     */
    void onBzProxyTerminate();
}
