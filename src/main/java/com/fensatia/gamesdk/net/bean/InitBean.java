/*
 * Server answer whose data field holds an InitData, besides code and msg.
 */
package com.fensatia.gamesdk.net.bean;

public class InitBean extends BaseResponse {
    private InitData data;

    public InitData getData() {
        return data;
    }
}
