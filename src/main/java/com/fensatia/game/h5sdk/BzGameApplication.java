/*
 * Application entry point. After the base class hands onCreate to BzSDK, it initializes ToutiaoSDK
 * and starts the web engine setup through QbSdk.initX5Environment. That setup's callback only logs
 * whether the view core finished loading.
 */
package com.fensatia.game.h5sdk;

import android.util.Log;

import com.fensatia.game.sdk.BzApplication;
import com.fensatia.game.toutiao.ToutiaoSDK;
import com.tencent.smtt.sdk.QbSdk;

public class BzGameApplication extends BzApplication {
    public BzGameApplication() {
        super();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ToutiaoSDK.getInstance().initSDK(getApplicationContext());

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean b) {
                Log.d("app", " onViewInitFinished is " + b);
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }
}
