package com.fensatia.gamesdk.entity;

/**
 * A saved account: u the name, p the password.
 */
public class LoginInfo {
    /**
     * Gson stores these fields under their own names in "fensatia_login_info", so renaming u or p
     * stops saved lists from loading.
     */
    private String u;
    private String p;

    public LoginInfo(String u, String p) {
        this.u = u;
        this.p = p;
    }

    public String getU() {
        return u;
    }

    public String getP() {
        return p;
    }
}
