/*
 * Both methods send the common device and game fields alone, with no extra keys, to sdk/init or
 * sdk/sipequ, and the reply comes back through BzHttpUtil.post.
 */
package com.fensatia.gamesdk.net.api;

import android.app.Activity;

import com.fensatia.gamesdk.net.BaseHasMap;
import com.fensatia.gamesdk.net.BzHttpUtil;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.net.utils.JsonUtil;

import java.util.HashMap;

public class BzInitAPI {

    public static <T> void initSDK(Activity activity, BzHttpCallback<T> callback) {
        HashMap<String, String> requestMap = BaseHasMap.getBaseParams(activity);
        BzHttpUtil.getInstance().post("sdk/init", JsonUtil.mapToJson(requestMap), callback);
    }



    /**
     * Same request body as initSDK; only the path differs.
     */
    public static <T> void active(Activity activity, BzHttpCallback<T> callback) {
        HashMap<String, String> requestMap = BaseHasMap.getBaseParams(activity);
        BzHttpUtil.getInstance().post("sdk/sipequ", JsonUtil.mapToJson(requestMap), callback);
    }

}
