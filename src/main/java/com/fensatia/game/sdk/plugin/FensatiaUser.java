package com.fensatia.game.sdk.plugin;

import com.fensatia.game.sdk.BzUser;
import com.fensatia.game.sdk.BzUserExtraData;

/**
 * The channel's user plugin, used when the channel is not the SDK's own; with no plugin named in
 * the manifest every call does nothing.
 */
public class FensatiaUser {
    private static FensatiaUser instance;
    /**
     * Null when the manifest names no plugin or its class failed to load. Each call below then
     * does nothing and reports nothing.
     */
    private BzUser userPlugin;

    public static FensatiaUser getInstance() {
        if (instance == null) {
            instance = new FensatiaUser();
        }
        return instance;
    }

    /**
     * BzSDK.init calls this each time it runs, and the latest value wins, null included.
     */
    public void init(BzUser plugin) {
        userPlugin = plugin;
    }

    public void login() {
        if (userPlugin != null) {
            userPlugin.login();
        }
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.logout();
        }
    }

    public void submitExtraData(BzUserExtraData extraData) {
        if (userPlugin != null) {
            userPlugin.submitExtraData(extraData);
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        }
    }
}
