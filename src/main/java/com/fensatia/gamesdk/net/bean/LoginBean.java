/*
 * Server answer whose data field holds a LoginData, besides code and msg.
 */
package com.fensatia.gamesdk.net.bean;

public class LoginBean extends BaseResponse {
    private LoginData data;

    public LoginData getData() {
        return data;
    }
}
