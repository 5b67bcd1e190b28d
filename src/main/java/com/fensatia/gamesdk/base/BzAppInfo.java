/*
 * Holds the game's launch settings: the context, the game and sub-game ids, the channel id and two
 * integer ids. BzConnectSDK fills it from manifest meta-data and from BzSDK. BzControlCenter.init
 * then copies each field into the static fields of BzBaseInfo.
 */
package com.fensatia.gamesdk.base;

import android.content.Context;

public class BzAppInfo {
    /**
     * Set to the launching Activity, which becomes the process-wide BzBaseInfo.gContext.
     */
    private Context ctx;
    private String gid;
    private String subId;
    private String channelId;
    private int advCid;
    private int pkgId;

    public Context getCtx() {
        return ctx;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getAdvCid() {
        return advCid;
    }

    public void setAdvCid(int advCid) {
        this.advCid = advCid;
    }

    public int getPkgId() {
        return pkgId;
    }

    public void setPkgId(int pkgId) {
        this.pkgId = pkgId;
    }
}
