/*
 * Builds payment requests. getOrder sends the current user, the price, product, role and server
 * details and the common fields to order/andplace, and checkOrder queries one order by its id.
 */
package com.fensatia.gamesdk.net.api;

import android.app.Activity;

import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.gamesdk.net.BaseHasMap;
import com.fensatia.gamesdk.net.BzHttpUtil;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.net.utils.JsonUtil;

import java.util.HashMap;

public class BzPayAPI {

    public static <T> void getOrder(Activity activity, BzPayParams payParams, BzHttpCallback<T> callback) {
        HashMap<String, String> requestMap = BaseHasMap.getBaseParams(activity);
        // Requires a current user from BzSDK; a missing one throws before any request is sent.
        requestMap.put("uid", BzSDK.getInstance().getUser().getUid() + "");
        requestMap.put("uname", BzSDK.getInstance().getUser().getUname());
        requestMap.put("pay_money", payParams.getPrice() + "");
        requestMap.put("cp_order_id", payParams.getOrderID());
        requestMap.put("product_id", payParams.getProductId());
        requestMap.put("product_name", payParams.getProductName());
        requestMap.put("product_desc", payParams.getProductDesc());
        requestMap.put("role_id", payParams.getRoleId());
        requestMap.put("role_name", payParams.getRoleName());
        requestMap.put("cp_server_id", payParams.getServerId());
        requestMap.put("cp_server_name", payParams.getServerName());
        requestMap.put("vip_lv", payParams.getVip());
        // The extension value from payParams is passed through under the key ext.
        requestMap.put("ext", payParams.getExtension());
        BzHttpUtil.getInstance().post("order/andplace", JsonUtil.mapToJson(requestMap), callback);
    }

    /**
     * Unlike getOrder, this skips BaseHasMap, so the body holds order_id alone and no Activity is
     * needed.
     */
    public static <T> void checkOrder(String orderId, BzHttpCallback<T> callback) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("order_id", orderId);
        BzHttpUtil.getInstance().post("order/query", JsonUtil.mapToJson(requestMap), callback);
    }

}
