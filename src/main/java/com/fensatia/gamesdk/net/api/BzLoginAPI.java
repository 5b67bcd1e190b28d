/*
 * Builds login, registration, verification-code, binding, password-reset and role-report requests.
 * Each method starts from BaseHasMap's common fields, adds its own keys, serializes the map with
 * JsonUtil and posts it through BzHttpUtil, so results arrive later through the callback.
 * bindPhone, bindCard and submitExtraData read the current user, so a user must be set first.
 * Without one they throw at once in the caller's thread, and the error never reaches the callback.
 */
package com.fensatia.gamesdk.net.api;

import android.app.Activity;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.net.BaseHasMap;
import com.fensatia.gamesdk.net.BzHttpUtil;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.fensatia.gamesdk.net.utils.JsonUtil;

import java.util.HashMap;

public class BzLoginAPI {

    /**
     * The password goes into the JSON body as passed in; loginSDK and oauthLogin send the same
     * keys and differ only in the path's last segment.
     */
    public static <T> void loginSDK(Activity activity, String uname, String pwd, BzHttpCallback<T> callback) {
        HashMap<String, String> requestMap = BaseHasMap.getBaseParams(activity);
        requestMap.put("uname", uname);
        requestMap.put("pwd", pwd);
        BzHttpUtil.getInstance().post("sdk/ulogin/a", JsonUtil.mapToJson(requestMap), callback);
    }

    public static <T> void oauthLogin(Activity activity, String uname, String pwd, BzHttpCallback<T> callback) {
        HashMap<String, String> requestMap = BaseHasMap.getBaseParams(activity);
        requestMap.put("uname", uname);
        requestMap.put("pwd", pwd);
        BzHttpUtil.getInstance().post("sdk/ulogin/f", JsonUtil.mapToJson(requestMap), callback);
    }

    public static <T> void register(Activity activity, String uname, String pwd, BzHttpCallback<T> callback) {
        HashMap<String, String> requestMap = BaseHasMap.getBaseParams(activity);
        requestMap.put("uname", uname);
        requestMap.put("pwd", pwd);
        BzHttpUtil.getInstance().post("sdk/acctreg/2", JsonUtil.mapToJson(requestMap), callback);
    }

    /**
     * Posts to sdk/phonelogin with the phone and captcha; no password is sent.
     */
    public static <T> void PhoneRegister(Activity activity, String phone, String captcha, BzHttpCallback<T> callback) {
        HashMap<String, String> requestMap = BaseHasMap.getBaseParams(activity);
        requestMap.put("phone", phone);
        requestMap.put("captcha", captcha);
        BzHttpUtil.getInstance().post("sdk/phonelogin", JsonUtil.mapToJson(requestMap), callback);
    }


    /**
     * Sends only the common fields, with no credentials.
     */
    public static <T> void quickLogin(Activity activity, BzHttpCallback<T> callback) {
        HashMap<String, String> requestMap = BaseHasMap.getBaseParams(activity);
        BzHttpUtil.getInstance().post("sdk/qlogin", JsonUtil.mapToJson(requestMap), callback);
    }


    /**
     * The three code requests send the same body, the phone plus common fields, and differ only in
     * the last path segment: login, bind or resetpwd.
     */
    public static <T> void getLoginCode(Activity activity, String phone, BzHttpCallback<T> callback) {
        HashMap<String, String> requestMap = BaseHasMap.getBaseParams(activity);
        requestMap.put("phone", phone);
        BzHttpUtil.getInstance().post("sdk/getcode/login", JsonUtil.mapToJson(requestMap), callback);
    }
    public static <T> void getBindCode(Activity activity, String phone, BzHttpCallback<T> callback) {
        HashMap<String, String> requestMap = BaseHasMap.getBaseParams(activity);
        requestMap.put("phone", phone);
        BzHttpUtil.getInstance().post("sdk/getcode/bind", JsonUtil.mapToJson(requestMap), callback);
    }
    public static <T> void getModifyCode(Activity activity, String phone, BzHttpCallback<T> callback) {
        HashMap<String, String> requestMap = BaseHasMap.getBaseParams(activity);
        requestMap.put("phone", phone);
        BzHttpUtil.getInstance().post("sdk/getcode/resetpwd", JsonUtil.mapToJson(requestMap), callback);
    }



    /**
     * uname and uid come from BzBaseInfo.gUser rather than from parameters; getUid must already
     * return a String here, since its value goes into the map unconverted.
     */
    public static <T> void bindPhone(Activity activity, String phone, String captcha, BzHttpCallback<T> callback){
        HashMap<String, String> requestMap = BaseHasMap.getBaseParams(activity);
        requestMap.put("phone", phone);
        requestMap.put("captcha", captcha);
        requestMap.put("uname", BzBaseInfo.gUser.getUname());
        requestMap.put("uid", BzBaseInfo.gUser.getUid());
        BzHttpUtil.getInstance().post("sdk/pbind", JsonUtil.mapToJson(requestMap), callback);
    }

    public static <T> void bindCard(Activity activity, String cn_name, String id_card, BzHttpCallback<T> callback){
        HashMap<String, String> requestMap = BaseHasMap.getBaseParams(activity);
        requestMap.put("cn_name", cn_name);
        requestMap.put("id_card", id_card);
        requestMap.put("uname",BzBaseInfo.gUser.getUname());
        requestMap.put("uid", BzBaseInfo.gUser.getUid());
        BzHttpUtil.getInstance().post("sdk/cbind", JsonUtil.mapToJson(requestMap), callback);
    }

    /**
     * Identifies the account only by phone and captcha; no uid or uname is added.
     */
    public static <T> void modifyPassword(Activity activity, String phone, String captcha, String pwd, BzHttpCallback<T> callback){
        HashMap<String, String> requestMap = BaseHasMap.getBaseParams(activity);
        requestMap.put("phone", phone);
        requestMap.put("captcha", captcha);
        requestMap.put("pwd", pwd);
        BzHttpUtil.getInstance().post("sdk/resetpwd", JsonUtil.mapToJson(requestMap), callback);
    }


    /**
     * Takes its Activity from BzSDK.getContext instead of a parameter, and the user from
     * BzSDK.getUser rather than BzBaseInfo.gUser as the bind methods do.
     */
    public static <T> void submitExtraData(BzUserExtraData extraData,BzHttpCallback<T> callback){
        HashMap<String, String> requestMap = BaseHasMap.getBaseParams(BzSDK.getInstance().getContext());
        // Each extra-data value is written under a fixed key: dataType becomes rtype, roleLevel
        // becomes level and moneyNum becomes gold.
        requestMap.put("rtype", extraData.getDataType());
        // Appending an empty string turns non-String getters into text; a null value becomes the
        // text null.
        requestMap.put("uid", BzSDK.getInstance().getUser().getUid() + "");
        requestMap.put("uname", BzSDK.getInstance().getUser().getUname());
        requestMap.put("cp_server_id", extraData.getServerID() + "");
        requestMap.put("cp_server_name", extraData.getServerName());
        requestMap.put("role_id", extraData.getRoleID());
        requestMap.put("role_name", extraData.getRoleName());
        requestMap.put("level", extraData.getRoleLevel());
        requestMap.put("vip_lv", extraData.getVip());
        requestMap.put("gender", extraData.getRoleGender() + "");
        requestMap.put("part_id", extraData.getPartyID());
        requestMap.put("part_leader_id", extraData.getPartyMasterID());
        requestMap.put("part_leader_name", extraData.getPartyMasterName());
        requestMap.put("power", extraData.getPower());
        requestMap.put("profession_id", extraData.getProfessionID());
        requestMap.put("profession_name", extraData.getProfessionName());
        requestMap.put("gold", extraData.getMoneyNum() + "");
        BzHttpUtil.getInstance().post("role/report", JsonUtil.mapToJson(requestMap), callback);
    }

}
