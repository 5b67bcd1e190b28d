/*
 * Implements every BzActivityCallback event as an empty method, so a subclass overrides only the
 * events it needs and inherits no-ops for the rest. BzSDK keeps the registered callbacks and
 * forwards each activity event it receives to them in registration order. An adapter subclass
 * passed to BzSDK.setActivityCallback therefore ignores every event it does not override.
 */
package com.fensatia.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Empty BzActivityCallback: override only the events that are needed.
 */
public class BzActivityCallbackAdapter implements BzActivityCallback {
    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onNewIntent(Intent newIntent) {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
