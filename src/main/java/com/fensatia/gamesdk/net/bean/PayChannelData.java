/*
 * Mutable holder of four String fields describing one payment channel, each with a getter and
 * setter that does no validation. Any field stays null until it is set.
 */
package com.fensatia.gamesdk.net.bean;

public class PayChannelData {

    private String pay_name;
    private String ico;
    /**
     * Kept as a String, so any comparison with a type code must be textual.
     */
    private String paytype;
    private String ico_url;

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getIco_url() {
        return ico_url;
    }

    public void setIco_url(String ico_url) {
        this.ico_url = ico_url;
    }
}
