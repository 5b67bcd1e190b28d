package com.fensatia.game.sdk;

import com.fensatia.game.sdk.verify.BzToken;

/**
 * What the SDK reports: the login JSON, result codes with a message, the verified token and logout.
 */
public interface BzSDKListener {
    void onLoginResult(String result);

    void onResult(int code, String msg);

    /**
     * Also called when parsing fails, and then isSuc() is false.
     */
    void onAuthResult(BzToken token);

    void onLogout();
}
