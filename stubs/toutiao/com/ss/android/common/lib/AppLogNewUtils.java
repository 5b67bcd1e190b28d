package com.ss.android.common.lib;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the Toutiao analytics custom events, which no registry here serves: each event is
 * written with its JSON to the log (tag "Toutiao").
 */
public class AppLogNewUtils {

    public static void onEventV3(String event, JSONObject params) {
        Log.i("Toutiao", "onEventV3 " + event + " " + params);
    }
}
