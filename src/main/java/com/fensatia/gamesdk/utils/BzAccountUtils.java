/*
 * Keeps the saved accounts as one JSON list in the SDK preferences, with the last entry being the
 * most recent. saveLoginInfo also records that account as the current name and password and sets
 * the auto-login and first-login flags. Reading goes through BzLoginUtil.getLoginInfo, which
 * parses the same key.
 */
package com.fensatia.gamesdk.utils;

import android.app.Activity;
import android.content.Context;

import com.fensatia.gamesdk.entity.LoginInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BzAccountUtils {

    /**
     * Saves the account as the last one used, for auto login and the switch-account list; the next
     * login logs in by itself, and after a logout offers the saved accounts.
     */
    public static void saveLoginInfo(Context context, String name, String pwd) {
        List<LoginInfo> list = BzLoginUtil.getLoginInfo(context);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Drops any earlier entry with the same name, so saving again moves it to the end; for
        // example, saving a into [a, b] gives [b, a].
        for (Iterator<LoginInfo> it = list.iterator(); it.hasNext(); ) {
            if (it.next().getU().equals(name)) {
                it.remove();
            }
        }
        list.add(new LoginInfo(name, pwd));
        save(context, list);
        Bzsp.setSharePreferences(context, "fensatia_account", name);
        Bzsp.setSharePreferences(context, "fensatia_password", pwd);
        Bzsp.setSharePreferences(context, "fensatia_auto_login", true);
        Bzsp.setSharePreferences(context, "fensatia_first_login", true);
    }

    /**
     * An empty list throws, because get(-1) is out of range. getLoginInfo returns null rather than
     * an empty list, so callers should pass a non-null, non-empty list.
     */
    public static LoginInfo getLastLoginInfo(Activity activity, List<LoginInfo> list) {
        return list.get(list.size() - 1);
    }

    /**
     * Writes the whole list back, so the stored JSON matches the caller's list after the removal.
     */
    public static void deleteLoginInfo(Activity activity, List<LoginInfo> list, int position) {
        list.remove(position);
        save(activity, list);
    }

    private static void save(Context context, List<LoginInfo> list) {
        Bzsp.setSharePreferences(context, "fensatia_login_info", new Gson().toJson(list));
    }
}
