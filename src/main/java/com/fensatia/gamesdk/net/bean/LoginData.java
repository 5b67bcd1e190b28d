/*
 * Holds the account part of a login answer: ids, name, password, token and three int flags whose
 * values are described at their getters. It has only getters, so its values come from whatever
 * fills the fields when the answer is parsed.
 */
package com.fensatia.gamesdk.net.bean;

public class LoginData {

    private String uid;
    private String uname;
    private String pwd;
    private String token;
    private int exists;
    private int bind_phone;
    private int id_card;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getPwd() {
        return pwd;
    }

    public String getToken() {
        return token;
    }

    /**
     * 0: the account was just made
     */
    public int getExists() {
        return exists;
    }

    /**
     * 2: no phone bound yet
     */
    public int getBind_phone() {
        return bind_phone;
    }

    /**
     * 2: no ID card bound yet
     */
    public int getId_card() {
        return id_card;
    }
}
