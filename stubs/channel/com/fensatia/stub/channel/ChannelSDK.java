package com.fensatia.stub.channel;

import android.app.Activity;
import android.util.Log;

import com.fensatia.game.sdk.BzPay;
import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzUser;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.gamesdk.net.utils.JsonUtil;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for another channel's SDK (its sign-in and billing), which can't be had here: the user
 * and pay plugin that the channel's manifest names in bz_user_plugin and bz_pay_plugin. Login signs
 * in a new stand-in channel user, logout reports 8, exit 36, and pay always answers unpaid (11).
 */
public class ChannelSDK implements BzUser, BzPay {
    private static final AtomicInteger users = new AtomicInteger(50000);

    public ChannelSDK(Activity activity) {
        Log.i("ChannelSDK", "created for " + activity.getClass().getSimpleName());
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

    @Override
    public void login() {
        int uid = users.incrementAndGet();
        BzSDK.getInstance().onLoginResult(JsonUtil.getThirdLoginParam(String.valueOf(uid), "channel_" + uid,
                UUID.randomUUID().toString()));
    }

    @Override
    public void logout() {
        BzSDK.getInstance().onResult(8, "channel logout");
    }

    @Override
    public void submitExtraData(BzUserExtraData extraData) {
        Log.i("ChannelSDK", "role " + extraData.getDataType() + " " + extraData.getRoleID());
    }

    @Override
    public void exit() {
        BzSDK.getInstance().onResult(36, "channel exit");
    }

    @Override
    public void pay(BzPayParams params) {
        Log.i("ChannelSDK", "pay " + params.getPrice() + " for " + params.getProductName() + ": unpaid");
        BzSDK.getInstance().onResult(11, "channel pay unpaid");
    }
}
