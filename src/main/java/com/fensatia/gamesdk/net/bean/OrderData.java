package com.fensatia.gamesdk.net.bean;

import java.util.List;

/**
 * The payload of an order. Callers branch on switch_pay; pay_channel may be null.
 */
public class OrderData {

    private String order_id;
    private int switch_pay;
    private List<PayChannelData> pay_channel;

    public String getOrder_id() {
        return order_id;
    }

    /**
     * 2: pay through the SDK's own pay dialog, else through the channel's pay plugin
     */
    public int getSwitch_pay() {
        return switch_pay;
    }

    public List<PayChannelData> getPay_channel() {
        return pay_channel;
    }
}
