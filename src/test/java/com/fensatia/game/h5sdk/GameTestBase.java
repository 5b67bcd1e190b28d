package com.fensatia.game.h5sdk;

import android.Manifest;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.game.sdk.plugin.FensatiaPay;
import com.fensatia.game.sdk.plugin.FensatiaUser;
import com.fensatia.game.toutiao.ToutiaoSDK;
import com.fensatia.gamesdk.BzAPI;
import com.fensatia.gamesdk.base.BzBaseInfo;
import com.fensatia.gamesdk.connect.BzConnectSDK;
import com.fensatia.gamesdk.connect.BzControlCenter;
import com.fensatia.gamesdk.connect.BzLoginControl;
import com.fensatia.stub.server.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android joins it (BzGameApplication, then MainActivity) against the stand-in
 * server, and drives it the way the page and the player do.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * Counter used by unique(), so two names made in the same millisecond still differ.
     */
    private static final AtomicInteger unique = new AtomicInteger();
    /**
     * Static, so one server serves every test in the JVM; its request lists accumulate, which is
     * why tests count requests before they act.
     */
    protected static GameServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    /**
     * The last jsLogin URL taken by awaitPageLogin, so the next wait only ends on a newer one.
     */
    private String lastLogin;

    @Before
    public void pointAtServer() throws Exception {
        // Started on first use and not stopped in this class.
        if (server == null) {
            server = GameServer.start();
        }
        System.setProperty("bz.api.url", server.url());
    }

    /** The SDK's singletons live as long as the process: a new test is a new process. */
    @After
    public void endProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{BzSDK.class, BzConnectSDK.class, BzControlCenter.class,
                BzLoginControl.class, BzAPI.class, ToutiaoSDK.class, FensatiaUser.class, FensatiaPay.class}) {
            // Each listed class must declare a static field named instance; otherwise
            // getDeclaredField throws and teardown fails.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The global session values are kept outside the singletons, so they are cleared
        // separately.
        BzBaseInfo.gUser = null;
        BzBaseInfo.gData = null;
    }

    /** The app starts again in a new process; what it saved stays. */
    protected void restartApp() throws Exception {
        // The old activity goes through pause, stop and destroy before the reset; then onCreate on
        // the same Application object sets the app up again, with preferences untouched.
        controller.pause().stop().destroy();
        endProcess();
        RuntimeEnvironment.getApplication().onCreate();
    }

    protected static String unique(String prefix) {
        // For example, prefix "u" with the time ending in 12345 and counter 7 gives "u123457".
        return prefix + System.currentTimeMillis() % 100000 + unique.incrementAndGet();
    }

    /** Starts MainActivity with both permissions granted. */
    protected void launchGame() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup runs create, start, resume and visible, so the activity is resumed when this
        // returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Returns once the game page is loaded. */
    protected void startGame() {
        launchGame();
        // lastUrl stays null until the WebView loads its first URL.
        await(() -> lastUrl() != null);
    }

    /** The order JSON that the page hands to bz_android.doGenOrder. */
    protected static String order(String price) throws Exception {
        // A fresh cp_order_id on each call keeps repeated orders distinct.
        return new JSONObject().put("pay_money", price).put("role_id", "r1").put("role_name", "勇者").put("level", 6)
                .put("cp_server_id", "3").put("cp_server_name", "三服").put("product_id", "gem60")
                .put("product_name", "60钻石").put("product_desc", "钻石").put("cp_order_id", "cp-" + System.nanoTime())
                .put("vip_lv", "1").put("ext", "x").toString();
    }

    protected static void await(BooleanSupplier condition) {
        // Gives up after 10 seconds of wall time.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Work that background threads post to the main looper only runs when the looper is
            // idled, so it is drained before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected ShadowWebView page() {
        ViewGroup x5 = activity.findViewById(R.id.fensatia_wv_game);
        // The game view is a container whose first child is the actual WebView.
        return shadowOf((android.webkit.WebView) x5.getChildAt(0));
    }

    protected String lastUrl() {
        return page().getLastLoadedUrl();
    }

    /** The bridge the page calls as window.bz_android. */
    protected MainActivity.JSHook js() {
        // Null if the activity has not registered the bridge.
        return (MainActivity.JSHook) page().getJavascriptInterface("bz_android");
    }

    /** What the page got through its next bzSdk.jsLogin (each login has a new token). */
    protected JSONObject awaitPageLogin() throws Exception {
        // Waits for a jsLogin call that differs from the last one seen; each login carries a new
        // token, so a repeated URL means no new login has happened yet.
        await(() -> lastUrl().startsWith("javascript:bzSdk.jsLogin(") && !lastUrl().equals(lastLogin));
        String url = lastLogin = lastUrl();
        // Takes the text between the first (' and the last '); for example,
        // javascript:bzSdk.jsLogin('{"uid":5}') gives {"uid":5}.
        return new JSONObject(url.substring(url.indexOf("('") + 2, url.lastIndexOf("')")));
    }

    protected DialogFragment dialog(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // A fragment that is found but not added, for instance one already dismissed, counts as
        // absent.
        return dialog != null && dialog.isAdded() ? dialog : null;
    }

    protected DialogFragment awaitDialog(String tag) {
        await(() -> dialog(tag) != null);
        // Looks the dialog up again because the wait does not keep the lambda's result.
        return dialog(tag);
    }

    protected static <T extends View> T view(DialogFragment dialog, int id) {
        return dialog.getView().findViewById(id);
    }

    protected static String text(DialogFragment dialog, int id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    protected static void type(DialogFragment dialog, int id, String text) {
        ((TextView) view(dialog, id)).setText(text);
    }

    protected static void click(DialogFragment dialog, int id) {
        view(dialog, id).performClick();
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only the message is kept; tag and level are dropped.
            messages.add(item.msg);
        }
        return messages;
    }

    /** A quick login from the page's first showLogin; returns the new account's name. */
    protected String quickLogin() throws Exception {
        js().showLogin();
        // Assumes the first showLogin shows the login dialog, meaning no saved account is used to
        // log in by itself.
        click(awaitDialog("loginDialog"), R.id.fensatia_btn_quick_login);
        DialogFragment quick = awaitDialog("quickLoginDialog");
        awaitPageLogin();
        // The name is read from the quick-login dialog once the page has received the login.
        String name = text(quick, R.id.fensatia_tv_quick_account);
        quick.dismiss();
        return name;
    }
}
