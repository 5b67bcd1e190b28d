/*
 * Builds the login payload handed to the web page as a JSON string with uid, user_name and
 * access_token. A failed put is printed, and whatever was set is still returned.
 */
package com.fensatia.game.h5sdk.Utils;

import org.json.JSONObject;

public class FensatiaUtils {

    public static String getThirdLoginParam(int mUid, String mName, String token) {
        JSONObject single = new JSONObject();
        try {
            single.put("uid", mUid);
            single.put("user_name", mName);
            single.put("access_token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return single.toString();
    }
}
