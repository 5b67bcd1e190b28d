/*
 * Payment plugin contract with type code 2, where pay takes a filled BzPayParams.
 */
package com.fensatia.game.sdk;

public interface BzPay extends BzPlugin {
    int PLUGIN_TYPE = BzConstants.PLUGIN_TYPE_PAY;

    void pay(BzPayParams params);
}
