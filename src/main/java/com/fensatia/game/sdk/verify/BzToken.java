/*
 * Holds the result of one login as mutable fields. BzSDK.onLoginResult fills it from the login
 * JSON and shares it with listeners through onAuthResult and with callers through getUser.
 */
package com.fensatia.game.sdk.verify;

/**
 * The logged-in user as the SDK verified it; suc is false when the login failed.
 */
public class BzToken {
    /**
     * Defaults to false. BzSDK sets it true only after every field has parsed, so a token from a
     * failed parse reads as unsuccessful.
     */
    private boolean suc;
    /**
     * The numeric form of partner_uid, produced by Integer.parseInt; it stays 0 when that parse
     * fails.
     */
    private int uid;
    private String uname;
    private String partner_uid;
    private String partner_uname;
    private String access_token;
    private String ext;

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setPartner_uid(String partner_uid) {
        this.partner_uid = partner_uid;
    }

    public void setPartner_uname(String partner_uname) {
        this.partner_uname = partner_uname;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
