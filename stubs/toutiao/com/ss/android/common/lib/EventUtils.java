package com.ss.android.common.lib;

import android.util.Log;

/**
 * Stand-in for the Toutiao analytics events, which no registry here serves: each event is written
 * with its values to the log (tag "Toutiao").
 */
public class EventUtils {

    public static void setRegister(String method, boolean isSuccess) {
        Log.i("Toutiao", "setRegister method=" + method + " success=" + isSuccess);
    }

    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                   String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.i("Toutiao", "setPurchase type=" + contentType + " name=" + contentName + " id=" + contentId
                + " number=" + contentNumber + " channel=" + paymentChannel + " currency=" + currency
                + " success=" + isSuccess + " amount=" + currencyAmount);
    }
}
