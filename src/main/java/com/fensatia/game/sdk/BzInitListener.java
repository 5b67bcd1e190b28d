/*
 * Callbacks through which the SDK reports init, login, logout, exit and pay outcomes as integer
 * codes.
 */
package com.fensatia.game.sdk;

import com.fensatia.game.sdk.verify.BzToken;

public interface BzInitListener {
    void onInitResult(int status);
    void onLoginResult(int status, BzToken token);
    void onLogoutResult(int hintsCode);
    void onExitSDK(int status);
    void onPayResult(int status);

}
