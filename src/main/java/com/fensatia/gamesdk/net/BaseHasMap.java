/*
 * Builds the request fields every API call starts from: game, channel and package ids from
 * BzBaseInfo, device details from DeviceUtil and the game version from BzUtils. The API classes
 * then add their own keys and convert the map to JSON.
 */
package com.fensatia.gamesdk.net;

import android.app.Activity;

import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.utils.BzUtils;
import com.fensatia.gamesdk.utils.DeviceUtil;

import java.util.HashMap;

public class BaseHasMap {

    /**
     * Returns a new map on each call, so one request can add or overwrite keys without touching
     * another's.
     */
    public static HashMap<String, String> getBaseParams(Activity activity){
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("gid", BzBaseInfo.gId);
        requestMap.put("sub_gid", BzBaseInfo.gSubId);
        requestMap.put("opr_cid", BzBaseInfo.gChannelId);
        // Concatenation turns these values into text so they fit the String-valued map.
        requestMap.put("adv_cid", BzBaseInfo.gAdvCid + "");
        requestMap.put("pkg_id", BzBaseInfo.gPkgId + "");
        requestMap.put("model_type", DeviceUtil.getModel());
        requestMap.put("device_code", DeviceUtil.getCachedDeviceId(activity));
        requestMap.put("device_uniq", BzBaseInfo.gMD5Value);
        requestMap.put("mac", DeviceUtil.getMacAddress(activity));
        requestMap.put("resolution", DeviceUtil.getScreenDpi(activity));
        requestMap.put("os_ver", DeviceUtil.getSystemVersion());
        // sdk_ver here and os below are fixed literals, identical on every request.
        requestMap.put("sdk_ver", "1.0.0");
        requestMap.put("game_ver", BzUtils.getGameVersionCode(activity));
        requestMap.put("uuid", DeviceUtil.getUniquePsuedoID());
        requestMap.put("wifi_name", DeviceUtil.getConnectWifiSsid(activity));
        requestMap.put("net", DeviceUtil.NetworkType(activity));
        requestMap.put("os", "2");
        return requestMap;
    }


}
