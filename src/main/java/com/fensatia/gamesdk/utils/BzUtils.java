/*
 * Small lookups against the running app: resource ids by name through the global context in
 * BzBaseInfo, manifest meta-data through BzSDKTools, whether a given package is installed, and the
 * app's own version code.
 */
package com.fensatia.gamesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fensatia.game.sdk.BzSDKTools;
import com.fensatia.gamesdk.base.BzBaseInfo;

public class BzUtils {

    /**
     * The id of a resource by type and name in the app's package, for example ("layout",
     * "fensatia_dialog_pay"); 0 when there is none.
     */
    public static int addRInfo(String type, String name) {
        // BzBaseInfo.gContext must be set before the first call, or this dereferences null.
        Context context = BzBaseInfo.gContext;
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * 0 when the key is absent
     */
    public static int getIntFromMetaData(Context context, String key) {
        String value = BzSDKTools.getMetaData(context, key);
        // A value that is not an integer throws NumberFormatException; for example, "10002" gives
        // 10002.
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    public static String getStringFromMetaData(Context context, String key) {
        return BzSDKTools.getMetaData(context, key);
    }

    public static boolean isWxInstall(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean checkAliPayInstalled(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    /**
     * Checks presence by asking for the package info: a name the package manager does not know
     * raises NameNotFoundException, which maps to false.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getGameVersionCode(Activity activity) {
        try {
            // The int versionCode becomes a string, so 3 gives "3"; an empty string means the
            // lookup failed.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
