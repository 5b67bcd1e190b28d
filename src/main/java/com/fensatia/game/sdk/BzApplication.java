/*
 * Application base that forwards onCreate, attachBaseContext and onConfigurationChanged to the
 * BzSDK singleton after the framework's own handling. onTerminate only calls super.
 */
package com.fensatia.game.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class BzApplication extends Application {

    public BzApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Subclasses must call super.onCreate so this SDK hook runs before their own setup.
        BzSDK.getInstance().onAppCreate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so BzSDK sees the base context first.
        BzSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BzSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
