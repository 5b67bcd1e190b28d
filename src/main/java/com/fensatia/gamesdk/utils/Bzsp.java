/*
 * Wraps one private SharedPreferences file, so every key used by the SDK shares the same store.
 * Missing keys read as false or null.
 */
package com.fensatia.gamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's shared preferences.
 */
public class Bzsp {
    private static final String NAME = "fensatia_sdk";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setSharePreferences(Context context, String key, boolean value) {
        // apply writes to disk in the background, but a read in this process right afterwards
        // already sees the new value.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void setSharePreferences(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * false when unset
     */
    public static boolean getStringKeyForBoolValue(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    /**
     * null when unset
     */
    public static String getStringKeyForValue(Context context, String key) {
        return sp(context).getString(key, null);
    }
}
