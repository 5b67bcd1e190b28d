/*
 * Server answer whose data field holds an OrderData, besides code and msg.
 */
package com.fensatia.gamesdk.net.bean;

public class OrderBean extends BaseResponse {
    private OrderData data;

    public OrderData getData() {
        return data;
    }
}
