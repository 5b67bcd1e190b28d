package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Toutiao analytics agent, which no registry here serves: it sends nothing and
 * writes each call with its values to the log (tag "Toutiao"), so a run can read what the app
 * reported.
 */
public class TeaAgent {

    public static void init(TeaConfig config) {
        Log.i("Toutiao", "init appName=" + config.appName + " channel=" + config.channel + " aid=" + config.aid);
    }

    public static void onResume(Context context) {
        Log.i("Toutiao", "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("Toutiao", "onPause " + context.getClass().getSimpleName());
    }
}
