package com.fensatia.game.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class BzSDKTools {

    /**
     * The application's meta-data value as a String (a numeric android:value arrives as a number);
     * null when the key is absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(key)) {
                // Bundle.get returns the typed value, so android:value="123" comes back as "123".
                // A key present with a null value gives the text "null".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is only logged, and the caller gets null just as for an absent key.
            Log.e("fensatia", "meta-data " + key, e);
        }
        return null;
    }
}
