/*
 * Runs the app as a different channel, with the stub ChannelSDK named as both the user and the pay
 * plugin in the manifest meta-data. It checks that login, payment, logout and the back key then go
 * through that plugin instead of the SDK's own dialogs.
 */
package com.fensatia.game.h5sdk;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.stub.channel.ChannelSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChannelTest extends GameTestBase {

    @Test
    public void anotherChannelLogsInPaysLogsOutAndExitsThroughItsPlugin() throws Exception {
        // The meta-data is edited in the package manager shadow before launchGame, so the app
        // reads channel 10002 and the plugin classes when it starts.
        Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData;
        meta.putInt("bz_channel_id", 10002);
        meta.putString("bz_user_plugin", ChannelSDK.class.getName());
        meta.putString("bz_pay_plugin", ChannelSDK.class.getName());
        launchGame();
        await(() -> BzBaseInfo.gData != null);

        js().showLogin();
        JSONObject user = awaitPageLogin();
        assertEquals("channel_" + user.getInt("uid"), user.getString("user_name"));
        assertNull(dialog("loginDialog"));

        // Counts earlier order requests on the shared server, so get(orders) picks the one made by
        // this test.
        int orders = server.requests("order/andplace").size();
        js().doGenOrder(order("6"));
        // Waits for the call that reports the payment outcome back to the page.
        await(() -> "javascript:bzSdk.jsPay('11')".equals(lastUrl()));
        assertEquals("10002", server.requests("order/andplace").get(orders).getString("opr_cid"));
        assertTrue(logs("ChannelSDK").contains("pay 6.0 for 60钻石: unpaid"));
        assertNull(dialog("payDialog"));

        js().logout();
        assertTrue(logs("fensatia").contains("logout fensatia sdk "));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The exit dialog still appears after a logout through the channel plugin.
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
    }
}
