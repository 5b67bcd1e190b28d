package com.fensatia.game.h5sdk;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.fensatia.stub.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start. Android is this app's host; here Robolectric is, and this launcher does the host's
 * part and no more: it starts the stand-in server and points the app at it, creates the
 * application (BzGameApplication), grants the two permissions, starts MainActivity, lets the init
 * round trip finish and prints the app's log. Not a test: it asserts nothing, and the test command
 * does not run it (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        GameServer server = GameServer.start();
        // This must be set before the application and the activity are built, so the app reads
        // this URL.
        System.setProperty("bz.api.url", server.url());
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before setup; otherwise MainActivity asks for them and loads no
        // page until it gets the answer.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.webkit.WebView page = (android.webkit.WebView)
                ((ViewGroup) activity.findViewById(R.id.fensatia_wv_game)).getChildAt(0);
        // This waits at most 500 × 10 ms, or 5 s. Server answers arrive on other threads, so
        // idling the main looper runs what they posted.
        for (int i = 0; i < 500 && shadowOf(page).getLastLoadedUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This gives work posted after the page load time to run before the logs are printed.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        System.out.println("WebView loaded: " + shadowOf(page).getLastLoadedUrl());
        server.stop();
    }
}
