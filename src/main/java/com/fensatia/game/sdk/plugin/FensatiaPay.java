package com.fensatia.game.sdk.plugin;

import com.fensatia.game.sdk.BzPay;
import com.fensatia.game.sdk.BzPayParams;

/**
 * The channel's pay plugin, used when the server's pay switch is not 2; with no plugin named in the
 * manifest pay does nothing.
 */
public class FensatiaPay {
    private static FensatiaPay instance;
    /**
     * Null until init, and null again if init receives null. pay then drops the order and reports
     * nothing to listeners.
     */
    private BzPay payPlugin;

    public static FensatiaPay getInstance() {
        if (instance == null) {
            instance = new FensatiaPay();
        }
        return instance;
    }

    /**
     * A later call replaces the plugin.
     */
    public void init(BzPay plugin) {
        payPlugin = plugin;
    }

    public void pay(BzPayParams params) {
        if (payPlugin != null) {
            payPlugin.pay(params);
        }
    }
}
