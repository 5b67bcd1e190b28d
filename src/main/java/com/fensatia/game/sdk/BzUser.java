package com.fensatia.game.sdk;

/**
 * User plugin of a channel's SDK; its type id is 1 from BzConstants.
 */
public interface BzUser extends BzPlugin {
    int PLUGIN_TYPE = BzConstants.PLUGIN_TYPE_USER;

    void login();

    void logout();

    /**
     * Reached only through FensatiaUser, and only when a user plugin was created.
     */
    void submitExtraData(BzUserExtraData extraData);

    void exit();
}
