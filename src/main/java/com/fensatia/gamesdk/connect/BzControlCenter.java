/*
 * Holds launch state and drives payment and role-data upload, as a lazily created singleton. init
 * copies BzAppInfo into BzBaseInfo and sets a persisted device marker, gMD5Value. pay stores the
 * params, asks the server for an order and keeps the returned OrderData. It then either shows
 * BzStartPayDialog or hands the params to FensatiaPay. getOrder and getPayParams expose the last
 * order and the last params.
 */
package com.fensatia.gamesdk.connect;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.game.sdk.plugin.FensatiaPay;
import com.fensatia.gamesdk.base.BzAppInfo;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.dialog.BzStartPayDialog;
import com.fensatia.gamesdk.net.api.BzLoginAPI;
import com.fensatia.gamesdk.net.api.BzPayAPI;
import com.fensatia.gamesdk.net.bean.BaseResponse;
import com.fensatia.gamesdk.net.bean.OrderBean;
import com.fensatia.gamesdk.net.bean.OrderData;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.utils.Bzsp;
import com.fensatia.gamesdk.utils.EncryptUtils;
import com.fensatia.gamesdk.utils.Utils;

public class BzControlCenter {

    private static BzControlCenter instance;

    public static BzControlCenter getInstance() {
        if (instance == null) {
            instance = new BzControlCenter();
        }
        return instance;
    }

    /**
     * The last order from the server, replaced on every successful response even when its code is
     * not 200; null before the first pay.
     */
    private OrderData order;
    private BzPayParams payParams;

    public OrderData getOrder() {
        return order;
    }
    public BzPayParams getPayParams() {
        return payParams;
    }

    /**
     * 初始化
     */
    public void init(BzAppInfo info, Context context) {
        BzBaseInfo.gContext = info.getCtx();
        BzBaseInfo.gId = info.getGid();
        BzBaseInfo.gSubId = info.getSubId();
        BzBaseInfo.gChannelId = info.getChannelId();
        BzBaseInfo.gAdvCid = info.getAdvCid();
        BzBaseInfo.gPkgId = info.getPkgId();
        Log.d("fensatia","value: " + getValue(context));
        // A stored value is reused, so the marker stays the same across launches for as long as it
        // is stored. A new one is generated only when none is stored.
        if (getValue(context) != null && !TextUtils.isEmpty(getValue(context))) {
            BzBaseInfo.gMD5Value = getValue(context);
        } else {
            BzBaseInfo.gMD5Value = getMD5(context);
        }
    }

    /**
     * 支付
     */
    public void pay(final Activity activity, final BzPayParams params) {
        payParams = params;
        BzPayAPI.getOrder(activity, params, new BzHttpCallback<OrderBean>() {
            @Override
            public void onSuccess(OrderBean response) {
                order = response.getData();
                if (response.getCode() == 200) {
                    // A switch_pay of 2 shows the in-package payment dialog; any other value goes
                    // to FensatiaPay. A non-200 response and a transport failure both post code
                    // 11, carrying the server message or the error text.
                    if(response.getData().getSwitch_pay() == 2){//开关
                        BzStartPayDialog payDialog = new BzStartPayDialog();
                        payDialog.show(activity.getFragmentManager(), "payDialog");
                    }else{
                        FensatiaPay.getInstance().pay(params);
                    }
                } else {
                    BzSDK.getInstance().onResult(11, response.getMsg());
                }
            }

            @Override
            public void onFailed(String msg) {
                BzSDK.getInstance().onResult(11, msg);
            }
        });
    }

    /**
     * 提交游戏角色信息
     */
    public void submitExtraData(final BzUserExtraData data) {
        // Both callbacks are empty, so the outcome of the upload is never reported.
        BzLoginAPI.submitExtraData(data, new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {

            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * Hashes a random value joined with the current time in milliseconds, upper-cases the digest
     * and prefixes it with "add_". The same string is stored under "fensatia_md5_value" and
     * returned.
     */
    private String getMD5(Context context) {
        String value = Utils.getRandom() + System.currentTimeMillis();
        String md = EncryptUtils.md5(value);
        if (md != null) {
            Bzsp.setSharePreferences(context, "fensatia_md5_value", "add" + "_" + md.toUpperCase());
        }
        return "add" + "_" + md.toUpperCase();
    }

    private String getValue(Context context) {
        return Bzsp.getStringKeyForValue(context, "fensatia_md5_value");
    }
}
