/*
 * Entry point the game calls for init, login, logout, role data, exit and payment, held as a
 * lazily created singleton. initSDK copies the launch settings into BzControlCenter, starts the
 * init request and a one-time activation request, registers sdkListener with BzSDK and then
 * initialises BzSDK. Every other action is posted to BzSDK's main thread and routed by channel id:
 * channel "10001" uses this package's own login and control classes, and any other channel goes to
 * FensatiaUser. Results come back as integer codes through BzSDK.onResult, and sdkListener turns
 * them into calls on the game's BzInitListener, so initSDK must run before any action that reports
 * a result.
 */
package com.fensatia.gamesdk.connect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.fensatia.game.sdk.BzInitListener;
import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzSDKListener;
import com.fensatia.game.sdk.BzSDKTools;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.game.sdk.plugin.FensatiaUser;
import com.fensatia.game.sdk.verify.BzToken;
import com.fensatia.gamesdk.base.BzAppInfo;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.net.api.BzInitAPI;
import com.fensatia.gamesdk.net.bean.BaseResponse;
import com.fensatia.gamesdk.net.bean.InitBean;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.utils.Bzsp;

public class BzConnectSDK {
    private final String TAG = this.getClass().toString();
    private BzInitListener listener;
    /**
     * The last role data passed to submitExtraData, readable through getExtraData; it is null
     * until the first call.
     */
    private BzUserExtraData extraData;
    public BzUserExtraData getExtraData() {
        return extraData;
    }
    private static BzConnectSDK instance;

    public static BzConnectSDK getInstance() {
        if (instance == null) {
            instance = new BzConnectSDK();
        }
        return instance;
    }

    /**
     * Order of steps: the launch settings and the init and activation requests come first, then
     * the game listener is stored, then BzSDK is given sdkListener, initialised and sent onCreate.
     */
    public void initSDK(final Activity activity, Bundle savedInstanceState, final BzInitListener listener) {
        Log.e("fensatia", "研发 initSDK");
        Log.e("fensatia", "activity : " + activity);
        setAppInfo(activity);
        Log.e("fensatia", "TwBaseInfo.gChannelId : "+ BzBaseInfo.gChannelId);
        this.listener = listener;
        BzSDK.getInstance().setSDKListener(sdkListener);
        BzSDK.getInstance().init(activity);
        Log.e("fensatia", "onCreate");
        BzSDK.getInstance().onCreate(savedInstanceState);
    }

    /**
     * Reads bz_gid, bz_sub_gid and bz_channel_id from the activity's manifest meta-data, plus the
     * two ids from BzSDK, and hands them to BzControlCenter before the init request is sent.
     */
    private void setAppInfo( Activity activity) {
        BzAppInfo info = new BzAppInfo();
        info.setCtx(activity);
        info.setGid(BzSDKTools.getMetaData(activity, "bz_gid"));
        info.setSubId(BzSDKTools.getMetaData(activity, "bz_sub_gid"));
        info.setChannelId(BzSDKTools.getMetaData(activity, "bz_channel_id"));
        info.setAdvCid(BzSDK.getInstance().getAdvID());
        info.setPkgId(BzSDK.getInstance().getPkgID());
        //初始化游戏信息
        BzControlCenter.getInstance().init(info,activity);
        //请求初始化数据
        initSDK(activity);

        // Activation is requested only while the stored "fensatia_active" flag is false. active()
        // sets the flag only on a 200 answer, so a failed request is tried again on the next
        // start.
        if(!isActive(activity)){
            active(activity);
        }
    }

    public void loginSDK(final Activity activity) {
        Log.e("fensatia", "研发 loginSDK");

        BzSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                if(!isFensatia()){
                    FensatiaUser.getInstance().login();
                }else{
                    // On the channel 10001 path, fromCP is passed as false and function as an
                    // empty string.
                    BzLoginControl.getInstance().login(activity,false,"");
                }
            }
        });
    }

    public void logoutSDK(final Activity activity) {
        Log.e("fensatia", "研发 logoutSDK");
        BzSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                if(!isFensatia()){
                    FensatiaUser.getInstance().logout();
                }else{
                    // Clearing the auto-login flag makes the next login show the login dialogs
                    // instead of logging in automatically. Code 8 then reaches the game as
                    // onLogoutResult(8).
                    Bzsp.setSharePreferences(activity, "fensatia_auto_login", false);
                    setUserInfoNull();
                    BzSDK.getInstance().onResult(8, "fensatia sdk logout success");
                }
            }
        });
    }


    public void submitExtraData(final BzUserExtraData data) {
        Log.e("fensatia", "研发 submitExtraData");
        // Code 41 is posted at once, before the upload is dispatched. sdkListener has no case for
        // 41, so the game listener never sees it.
        extraData = data;
        BzSDK.getInstance().onResult(41,"研发 submitExtraData");
        BzSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                if(!isFensatia()){
                    FensatiaUser.getInstance().submitExtraData(data);
                }else{
                    BzControlCenter.getInstance().submitExtraData(data);
                }
            }
        });
    }

    public void exitSDK(final Activity activity) {
        Log.e("fensatia", "研发 exitSDK");
        BzSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                if(!isFensatia()){
                    FensatiaUser.getInstance().exit();
                }else{
                    BzSDK.getInstance().onResult(36, "fensatia sdk exit success");
                }
            }
        });
    }

    public void pay(final Activity activity, final BzPayParams params) {
        Log.e("fensatia", "研发 pay");
        BzSDK.getInstance().runOnMainThread(new Runnable() {
            public void run() {
                // Payment is not split by channel here; BzControlCenter chooses between its own
                // dialog and FensatiaPay.
                BzControlCenter.getInstance().pay(activity,params);
            }
        });
    }

    /**
     * A 200 response stores its data in BzBaseInfo.gData. On channel 10001, code 1 is posted on
     * success and code 2 on a non-200 response; other channels get no code for either outcome. A
     * transport failure posts code 2 on every channel.
     */
    private void initSDK(Activity activity){
        BzInitAPI.initSDK(activity, new BzHttpCallback<InitBean>() {
            @Override
            public void onSuccess(InitBean response) {
                if(response.getCode() == 200){
                    BzBaseInfo.gData = response.getData();
                    if(isFensatia()){
                        BzSDK.getInstance().onResult(1, "fensatia sdk init success");
                    }
                }else{
                    if(isFensatia()){
                        BzSDK.getInstance().onResult(2, "fensatia sdk init fail");
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
                BzSDK.getInstance().onResult(2, "fensatia sdk init fail");
            }
        });
    }

    private void active(final Activity activity){
        BzInitAPI.active(activity, new BzHttpCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if(response.getCode() == 200){
                    Bzsp.setSharePreferences(activity,"fensatia_active",true);
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    /**
     * Reads the persisted activation flag, which active() sets after a 200 answer.
     */
    public boolean isActive(Context context) {
        return Bzsp.getStringKeyForBoolValue(context, "fensatia_active");
    }

    /**
     * Translates BzSDK codes into BzInitListener calls: 1 and 2 go to onInitResult, 4 to
     * onLoginResult with no token, 8 to onLogoutResult, 10 and 11 to onPayResult, and 36 and 37 to
     * onExitSDK. Other codes, such as 5, 39, 40 and 41, are dropped.
     */
    private BzSDKListener sdkListener = new BzSDKListener() {
        @Override
        public void onLoginResult(String result) {

        }

        @Override
        public void onResult(int code, String msg) {
            switch (code) {
                case 1:
                    listener.onInitResult(1);
                    break;
                case 2:
                    listener.onInitResult(2);
                    break;
                case 4:
                    listener.onLoginResult(4, null);
                    break;
                case 8:
                    listener.onLogoutResult(8);
                    break;
                case 10:
                    listener.onPayResult(10);
                    break;
                case 11:
                    listener.onPayResult(11);
                    break;
                //游戏退出
                case 36:
                    listener.onExitSDK(36);
                    break;
                //界面退出
                case 37:
                    listener.onExitSDK(37);
                    break;
                default:
                    break;
            }
        }
        @Override
        public void onAuthResult(BzToken token) {
            // A successful token is passed on with code 4; otherwise the game gets code 5 and no
            // token.
            if (token.isSuc()) {
                //验证成功
                listener.onLoginResult(4, token);
            } else {
                //验证失败
                listener.onLoginResult(5, null);
            }
        }

        @Override
        public void onLogout() {

        }
    };

    /**
     * An empty channel id is overwritten with "10001" in BzBaseInfo. A missing bz_channel_id
     * meta-data value therefore sends the app down the built-in path from then on.
     */
    public boolean isFensatia() {
        Log.d("fensatia", "ChannelId:" + BzBaseInfo.gChannelId);
        if (TextUtils.isEmpty(BzBaseInfo.gChannelId)) {
            Log.e("fensatia", "ChannelId is null");
            BzBaseInfo.gChannelId = "10001";
        }
        return BzBaseInfo.gChannelId.equals("10001");
    }

    /**
     * Clears BzBaseInfo.gUser and each field of BzSDK's user, then has BzSDK drop the user. When
     * BzSDK has no user, gUser is left unchanged.
     */
    private void setUserInfoNull(){
        if (BzSDK.getInstance().getUser() != null) {
            BzBaseInfo.gUser = null;
            BzSDK.getInstance().getUser().setExt(null);
            BzSDK.getInstance().getUser().setPartner_uid(null);
            BzSDK.getInstance().getUser().setPartner_uname(null);
            BzSDK.getInstance().getUser().setAccess_token(null);
            BzSDK.getInstance().getUser().setSuc(false);
            BzSDK.getInstance().getUser().setUid(0);
            BzSDK.getInstance().getUser().setUname(null);
            BzSDK.getInstance().setUserNull();
        }
    }
}
