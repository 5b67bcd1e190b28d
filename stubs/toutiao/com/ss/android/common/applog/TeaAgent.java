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
        Log.i("Toutiao", "onResume " + name(context));
    }

    public static void onPause(Context context) {
        Log.i("Toutiao", "onPause " + name(context));
    }

    /** The game may resume before the SDK holds its Activity, and hands on null then. */
    private static String name(Context context) {
        return context == null ? "no context" : context.getClass().getSimpleName();
    }
}
