/*
 * Gives every BzSDKListener callback an empty body, so a listener passed to BzSDK.setSDKListener
 * overrides only the results it handles.
 */
package com.fensatia.game.sdk;

import com.fensatia.game.sdk.verify.BzToken;

/**
 * Empty BzSDKListener: override only what is needed.
 */
public class BzSDKListenerAdapter implements BzSDKListener {
    @Override
    public void onLoginResult(String result) {
    }

    @Override
    public void onResult(int code, String msg) {
    }

    @Override
    public void onAuthResult(BzToken token) {
    }

    @Override
    public void onLogout() {
    }
}
