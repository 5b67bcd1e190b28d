/*
 * Reads back the account list that BzAccountUtils writes under the same preference key, parsing it
 * with Gson into LoginInfo objects.
 */
package com.fensatia.gamesdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fensatia.gamesdk.entity.LoginInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BzLoginUtil {

    /**
     * The saved accounts, the last used last; null when there is none.
     */
    public static List<LoginInfo> getLoginInfo(Context context) {
        String json = Bzsp.getStringKeyForValue(context, "fensatia_login_info");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<LoginInfo> list = new Gson().fromJson(json, new TypeToken<List<LoginInfo>>() {
        }.getType());
        // A stored empty array also gives null, so callers only need to test for null.
        return list.isEmpty() ? null : list;
    }
}
