package com.fensatia.gamesdk.net.bean;

/**
 * Every answer of the server: code 200 is success, msg says why not.
 */
public class BaseResponse {
    /**
     * The code is 0 when nothing has set it.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
