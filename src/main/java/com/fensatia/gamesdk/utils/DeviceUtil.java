package com.fensatia.gamesdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * What every request tells the server about the device; nothing here throws when a permission
 * or a value is missing.
 */
public class DeviceUtil {

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The platform's device id, or where it refuses or has none an id made once; kept in the
     * preferences.
     */
    public static String getCachedDeviceId(Context context) {
        // After the first call, the stored id wins, even if the permission or the platform value
        // changes later.
        String id = Bzsp.getStringKeyForValue(context, "fensatia_device_id");
        if (TextUtils.isEmpty(id)) {
            try {
                // Catching here covers both a missing phone-state permission and a null manager.
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                id = tm.getDeviceId();
            } catch (Exception e) {
                id = null;
            }
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
            }
            // A made-up UUID is stored too, so it stays the same on later starts.
            Bzsp.setSharePreferences(context, "fensatia_device_id", id);
        }
        return id;
    }

    public static String getMacAddress(Context context) {
        try {
            // Any failure, including a missing wifi service, gives "".
            return wifi(context).getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getConnectWifiSsid(Context context) {
        try {
            return wifi(context).getConnectionInfo().getSSID();
        } catch (Exception e) {
            return "";
        }
    }

    private static WifiManager wifi(Context context) {
        // The application context is used for the wifi service.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * width*height in pixels
     */
    public static String getScreenDpi(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, a 1080 by 1920 screen gives "1080*1920".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The same on every start of the same device model and build, without any permission.
     */
    public static String getUniquePsuedoID() {
        String dev = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        // nameUUIDFromBytes hashes the text with MD5, so the same fields always give the same
        // UUID. getBytes uses the default charset.
        return UUID.nameUUIDFromBytes(dev.getBytes()).toString();
    }

    /**
     * "wifi", "mobile" or "none"
     */
    public static String NetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            // Any connected network that is not wifi, whatever its type, is reported as "mobile".
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Exception e) {
            return "none";
        }
    }
}
