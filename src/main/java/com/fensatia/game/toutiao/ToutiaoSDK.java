/*
 * Connects the platform SDK to TeaAgent analytics. initSDK reads the app id, app name and channel
 * from manifest meta-data, registers callbacks with the BzSDK singleton and then starts TeaAgent
 * with those values. Activity resume and pause go to TeaAgent session tracking. Result codes from
 * the BzSDK listener become register, purchase and role events.
 */
package com.fensatia.game.toutiao;

import android.content.Context;
import android.util.Log;

import com.fensatia.game.sdk.BzActivityCallbackAdapter;
import com.fensatia.game.sdk.BzPayParams;
import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.BzSDKListenerAdapter;
import com.fensatia.game.sdk.BzUserExtraData;
import com.fensatia.gamesdk.connect.BzConnectSDK;
import com.fensatia.gamesdk.connect.BzControlCenter;
import com.fensatia.gamesdk.utils.BzUtils;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.EventUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ToutiaoSDK {
    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    private static ToutiaoSDK instance;
    /**
     * Filled by getParams and read only when init builds the TeaAgent config.
     */
    private int APPID;
    private String APPName;
    private String Channel;

    public static ToutiaoSDK getInstance(){
        if(instance == null){
            instance = new ToutiaoSDK();
        }
        return instance;
    }
    /**
     * getParams must run first, because init copies these fields into the config. Otherwise
     * TeaAgent would get the field defaults: 0 for the id and null for the strings.
     */
    public void initSDK(Context context){
        getParams(context);
        init(context);
    }

    private void getParams(Context context){
        APPID = BzUtils.getIntFromMetaData(context,"TOUTIAO_APP_ID");
        APPName = BzUtils.getStringFromMetaData(context,"TOUTIAO_APP_NAME");
        Channel = BzUtils.getStringFromMetaData(context,"TOUTIAO_CHANNEL");
        Log.d("fensatia","APPID: "+APPID);
        Log.d("fensatia","APPName: "+APPName);
        Log.d("fensatia","Channel: "+Channel);
    }

    private void init(Context context){
        BzSDK.getInstance().setActivityCallback(new BzActivityCallbackAdapter(){
            // Uses the BzSDK context, not the context passed to initSDK.
            public void onResume(){
                Log.d("fensatia","toutiao  sdk onResume");
                TeaAgent.onResume(BzSDK.getInstance().getContext());
            }
            public void onPause(){
                Log.d("fensatia","toutiao  sdk onPause");
                TeaAgent.onPause(BzSDK.getInstance().getContext());
            }
        });
        BzSDK.getInstance().setSDKListener(new BzSDKListenerAdapter(){
            public void onResult(int code,String msg){
                // Codes not listed here are ignored. The pay codes take the current pay parameters
                // from BzControlCenter rather than from msg. The register codes pass msg through
                // as the register method.
                switch (code){
                    case 10:
                        Log.d("zongwan","pay success");
                        purchase(BzControlCenter.getInstance().getPayParams(),true);
                        break;
                    case 11:
                        Log.d("zongwan","pay failed");
                        purchase(BzControlCenter.getInstance().getPayParams(),false);
                        break;
                    case 39:
                        Log.d("zongwan","register success");
                        setRegister(msg,true);
                        break;
                    case 40:
                        Log.d("zongwan","register failed");
                        setRegister(msg,false);
                        break;
                    case 41:
                        Log.d("zongwan","extra data");
                        // The role data is read from BzConnectSDK at the time the event arrives,
                        // so it reflects the latest submitted extra data.
                        setUpdateLevel(BzConnectSDK.getInstance().getExtraData());
                        break;
                }
            }
        });
        Log.d("zongwan","toutiao  sdk init: ");
        // This runs after both callbacks are registered, and only once getParams has loaded the
        // app name, channel and id.
        TeaAgent.init(TeaConfigBuilder.create(context).
                setAppName(APPName).
                setChannel(Channel).
                setAid(APPID).
                createTeaConfig());
    }

    public void setRegister(String method, boolean success){
        Log.d("zongwan","setRegister");
        Log.d("zongwan","uid: "+method);
        // The success flag is forwarded unchanged, so failed registrations are reported as well.
        EventUtils.setRegister(method, success);
    }

    public void purchase(BzPayParams params, boolean success){
        Log.d("zongwan","purchase: "+success);
        Log.d("zongwan","price: "+(int)params.getPrice());
        // Only the count (1), the success flag and the price are filled in. The cast truncates the
        // price, so 6.99 is reported as 6.
        EventUtils.setPurchase(null,null,null,1,null,null,success,(int)params.getPrice());
    }

    public void setUpdateLevel(BzUserExtraData data){
        Log.d("zongwan","setUpdateLevel");
        JSONObject param = new JSONObject();
        try {
            // If put throws, the trace is printed and the event is still sent with an empty
            // object.
            param.put("gamerole_id", data.getRoleID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Comparing against the literal means a null data type matches neither branch. Types other
        // than create and lvup send no event.
        if("create".equals(data.getDataType())){
            Log.d("zongwan","create_gamerole");
            AppLogNewUtils.onEventV3("create_gamerole", param);
        }
        else if("lvup".equals(data.getDataType())){
            Log.d("zongwan","level_gamerole");
            AppLogNewUtils.onEventV3("level_gamerole", param);
        }
    }
}
