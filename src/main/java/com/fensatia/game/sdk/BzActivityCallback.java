/*
 * Lists the activity lifecycle hooks an implementer receives, one for each Activity callback,
 * taking the same arguments. These cover creation through destruction, permission results, saved
 * state, new intents, focus, configuration changes and activity results.
 */
package com.fensatia.game.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface BzActivityCallback {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRequestPermissionsResult(int requestCode, String[] permissions,
                                    int[] grantResults);

    void onSaveInstanceState(Bundle outState);

    void onNewIntent(Intent newIntent);

    void onRestart();

    void onBackPressed();

    void onWindowFocusChanged(boolean hasFocus);

    void onConfigurationChanged(Configuration newConfig);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
