/*
 * Process-wide mutable state shared through public static fields. BzControlCenter.init fills the
 * ids and the context, and the init request stores its response data in gData. Login flows set
 * gUser, which logout clears to null.
 */
package com.fensatia.gamesdk.base;

import android.content.Context;

import com.fensatia.gamesdk.net.bean.InitData;
import com.fensatia.gamesdk.net.bean.LoginData;

public class BzBaseInfo {
    public static Context gContext = null;
    public static LoginData gUser = null;
    public static InitData gData = null;
    public static final String gVersion = "1.0.0";
    public static String gChannelId = null;
    public static String gIMSI;
    public static String gWXAppId = "";
    public static String gQQAppId = "";
    public static int isHaveAccountUpgrade = 0;
    public static String gId = "";
    public static String gSubId = "";
    public static int gAdvCid;
    public static int gPkgId;
    public static int screenOrientation = 1;
    public static String gMD5Value;

    public BzBaseInfo() {
    }
}
