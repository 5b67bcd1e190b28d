/*
 * Checks the start-up path: analytics and web-core init in the application, the init request and
 * the game URL it loads, device activation happening once across restarts, starting only after the
 * permission result, the exit dialog on back, and lifecycle events reaching the analytics log.
 */
package com.fensatia.game.h5sdk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.utils.Bzsp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameStartTest extends GameTestBase {

    @Test
    public void appStartInitsAnalyticsFromTheManifestAndTheWebCore() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BzGameApplication);
        // The expected values are the ones the app reads from its manifest meta-data.
        assertTrue(logs("Toutiao").contains("init appName=fensatia_h5 channel=fensatia aid=100000"));
        // The leading space is part of the logged message.
        assertTrue(logs("app").contains(" onViewInitFinished is false"));
    }

    @Test
    public void gameStartLoadsTheServersGameUrlAndActivatesTheDeviceOnce() throws Exception {
        // The server outlives each test, so its request lists keep growing; counting first makes
        // index inits the request from this start.
        int inits = server.requests("sdk/init").size();
        int activations = server.requests("sdk/sipequ").size();
        startGame();
        JSONObject init = server.requests("sdk/init").get(inits);
        assertEquals("1001", init.getString("gid"));
        assertEquals("10001", init.getString("opr_cid"));
        assertEquals("1", init.getString("pkg_id"));
        assertEquals(BzBaseInfo.gData.getH5_url(), lastUrl());
        assertTrue(lastUrl().startsWith(server.url() + "game/1001/"));
        // Activation runs asynchronously, so the test waits for its saved flag before counting
        // activation requests.
        await(() -> Bzsp.getStringKeyForBoolValue(activity, "fensatia_active"));
        assertEquals(activations + 1, server.requests("sdk/sipequ").size());

        // After the restart the saved flag remains, so this start must not activate again; the
        // sleep gives any stray request time to reach the server.
        restartApp();
        startGame();
        Thread.sleep(300);
        assertEquals(activations + 1, server.requests("sdk/sipequ").size());
        JSONObject again = server.requests("sdk/init").get(inits + 1);
        // A new process must send the same device values, because what was saved before stays.
        assertEquals(init.getString("device_code"), again.getString("device_code"));
        assertEquals(init.getString("device_uniq"), again.getString("device_uniq"));
    }

    @Test
    public void withoutPermissionsTheSdkStartsFromThePermissionResult() {
        // No permissions are granted here, so the activity asks for both with request code 1 and
        // loads no URL.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertNull(lastUrl());

        // Passing the grant back to the activity is what starts the SDK and loads the page.
        activity.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        await(() -> lastUrl() != null);
        assertEquals(BzBaseInfo.gData.getH5_url(), lastUrl());
    }

    @Test
    public void backKeyOpensTheExitDialogAndContinueKeepsPlaying() {
        startGame();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertEquals("是否退出游戏", shadowOf(exit).getMessage().toString());
        assertEquals("退出游戏", exit.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());

        // The positive button continues the game: the dialog closes and the activity keeps
        // running.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void activityLifecycleReachesTheAnalytics() {
        startGame();
        List<String> analytics = logs("Toutiao");
        assertTrue(analytics.contains("onResume MainActivity"));
        // The activity has not been paused yet, so no pause event should be logged.
        assertFalse(analytics.contains("onPause MainActivity"));
        controller.pause();
        assertTrue(logs("Toutiao").contains("onPause MainActivity"));
    }
}
