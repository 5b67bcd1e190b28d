/*
 * Drives the login flows end to end under Robolectric. Each test starts the game, opens login
 * through the page's JS bridge, types into and clicks dialog views by id, then checks toasts,
 * which dialogs remain, the user handed to the page, and what the server recorded or sent. The
 * outcomes of server calls are awaited rather than asserted at once. Phone numbers are built from
 * the clock so that a run rarely reuses one, and verification codes are read back from the server
 * rather than fixed.
 */
package com.fensatia.game.h5sdk;

import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.gamesdk.entity.LoginInfo;
import com.fensatia.gamesdk.utils.BzLoginUtil;
import com.fensatia.gamesdk.utils.Bzsp;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends GameTestBase {

    /**
     * Only the latest toast is polled, so a toast that is replaced before a poll sees it won't
     * match.
     */
    private void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for a code for that phone in the dialog; returns the code the server sent. */
    private String sendCode(DialogFragment dialog, int phoneField, int codeButton, String phone) {
        // Waiting for a non-null code works because the server removes a phone's code once it is
        // checked successfully; a phone that still had an unused earlier code would return that
        // old code at once.
        type(dialog, phoneField, phone);
        click(dialog, codeButton);
        await(() -> server.codeFor(phone) != null);
        return server.codeFor(phone);
    }

    @Test
    public void firstLoginOffersQuickLoginWhichShowsTheNewAccountThenTheScreenshotHint() throws Exception {
        startGame();
        js().showLogin();
        DialogFragment login = awaitDialog("loginDialog");
        // With nothing saved yet, the dialog opens on the register panel.
        assertEquals(View.VISIBLE, view(login, R.id.fensatia_ll_register).getVisibility());

        click(login, R.id.fensatia_btn_quick_login);
        DialogFragment quick = awaitDialog("quickLoginDialog");
        // The name and password are read here so they can be compared later with the page's user
        // and with the screenshot dialog.
        String name = text(quick, R.id.fensatia_tv_quick_account);
        String password = text(quick, R.id.fensatia_tv_quick_password);
        JSONObject user = awaitPageLogin();
        assertEquals(name, user.getString("user_name"));
        assertFalse(user.getString("access_token").isEmpty());
        assertEquals(user.getInt("uid"), BzSDK.getInstance().getUser().getUid());
        assertNull(dialog("loginDialog"));
        // The analytics log under the tag Toutiao must show the registration for the new uid.
        assertTrue(logs("Toutiao").contains("setRegister method=" + user.getInt("uid") + " success=true"));
        // The generated password must not appear in the SDK's log.
        assertFalse(logs("GameSdk").toString().contains(password));

        click(quick, R.id.fensatia_btn_enter_game);
        DialogFragment save = awaitDialog("saveScreensDialog");
        assertEquals(name, text(save, R.id.fensatia_tv_save_account));
        assertEquals(password, text(save, R.id.fensatia_tv_save_password));
        // Advances the main looper's clock by 7 seconds so the save dialog's delayed close can
        // run; the test only shows that it closes within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(dialog("saveScreensDialog"));
    }

    @Test
    public void registerThenAccountLoginRefusesAWrongPasswordAndAsksToBindAPhone() throws Exception {
        String name = unique("player");
        // The prefix plus 8 digits of nanoTime makes 11 digits starting with 1, the only form the
        // server's code sender accepts. For example, a nanoTime ending in 123456789 gives
        // 13723456789.
        String phone = String.format("137%08d", System.nanoTime() % 100000000);
        startGame();
        js().showLogin();
        DialogFragment login = awaitDialog("loginDialog");
        type(login, R.id.fensatia_et_register_account, name);
        type(login, R.id.fensatia_et_register_password, "secret1");
        click(login, R.id.fensatia_btn_register);
        // After 注册成功 (registered), the panel switches to account login with the new name filled
        // in.
        awaitToast("注册成功");
        assertEquals(View.VISIBLE, view(login, R.id.fensatia_ll_account).getVisibility());
        assertEquals(name, text(login, R.id.fensatia_et_account));

        // The register fields still hold the same name, so a second registration is refused with
        // 409 (账号已存在, account exists).
        click(login, R.id.fensatia_btn_register);
        awaitToast("账号已存在");

        // An unchanged last URL shows that the page got no login call after the wrong password.
        String gameUrl = lastUrl();
        type(login, R.id.fensatia_et_password, "wrong");
        click(login, R.id.fensatia_btn_account_login);
        awaitToast("密码错误");
        assertEquals(gameUrl, lastUrl());
        assertNull(BzSDK.getInstance().getUser());

        type(login, R.id.fensatia_et_password, "secret1");
        click(login, R.id.fensatia_btn_account_login);
        assertEquals(name, awaitPageLogin().getString("user_name"));
        assertNull(dialog("loginDialog"));
        assertFalse(logs("GameSdk").toString().contains("secret1"));

        // The registered account has no phone on the server (bind_phone 2), and a bind dialog is
        // expected after login.
        DialogFragment bind = awaitDialog("bindPhoneDialog");
        // sendCode types the phone and requests a code inside the bind dialog; the code it returns
        // is then typed into the code field.
        type(bind, R.id.fensatia_et_bind_code, sendCode(bind, R.id.fensatia_et_bind_phone, R.id.fensatia_btn_bind_code, phone));
        click(bind, R.id.fensatia_btn_bind_phone);
        awaitToast("绑定成功");
        assertNull(dialog("bindPhoneDialog"));
    }

    @Test
    public void phoneLoginTakesTheCodeTheServerSentThenAsksForTheIdCard() throws Exception {
        String phone = String.format("139%08d", System.nanoTime() % 100000000);
        startGame();
        js().showLogin();
        DialogFragment login = awaitDialog("loginDialog");
        click(login, R.id.fensatia_btn_tab_phone);
        assertEquals(View.VISIBLE, view(login, R.id.fensatia_ll_phone).getVisibility());
        // The active tab's button is disabled while its panel shows.
        assertFalse(view(login, R.id.fensatia_btn_tab_phone).isEnabled());
        String code = sendCode(login, R.id.fensatia_et_phone, R.id.fensatia_btn_phone_code, phone);
        awaitToast("验证码已发送");

        // Server codes run from 100000 to 999999, so 000000 can never match and is refused with
        // 401.
        type(login, R.id.fensatia_et_phone_code, "000000");
        click(login, R.id.fensatia_btn_phone_login);
        awaitToast("验证码错误");

        type(login, R.id.fensatia_et_phone_code, code);
        click(login, R.id.fensatia_btn_phone_login);
        JSONObject user = awaitPageLogin();
        // The logged-in name is saved in preferences under fensatia_account.
        assertEquals(user.getString("user_name"), Bzsp.getStringKeyForValue(activity, "fensatia_account"));

        // A new phone account has no ID card on the server (id_card 2), and the real-name dialog
        // is expected next.
        DialogFragment card = awaitDialog("bzBindCardDialog");
        type(card, R.id.fensatia_et_card_name, "张三");
        // "12345" fails the server's rule of 17 digits followed by a digit or X; the 18-character
        // value below, ending in X, passes it.
        type(card, R.id.fensatia_et_card_id, "12345");
        click(card, R.id.fensatia_btn_bind_card);
        awaitToast("姓名或身份证号有误");
        type(card, R.id.fensatia_et_card_id, "11010519491231002X");
        click(card, R.id.fensatia_btn_bind_card);
        awaitToast("实名认证成功");
        assertNull(dialog("bzBindCardDialog"));
    }

    @Test
    public void aPasswordResetByPhoneCodeLetsTheAccountLogInWithTheNewPassword() throws Exception {
        String phone = String.format("136%08d", System.nanoTime() % 100000000);
        startGame();
        js().showLogin();
        DialogFragment login = awaitDialog("loginDialog");
        click(login, R.id.fensatia_btn_tab_phone);
        // The first phone login creates an account tied to this phone and uses up its code, so
        // sendCode can later wait for the reset code.
        type(login, R.id.fensatia_et_phone_code, sendCode(login, R.id.fensatia_et_phone, R.id.fensatia_btn_phone_code, phone));
        click(login, R.id.fensatia_btn_phone_login);
        String name = awaitPageLogin().getString("user_name");
        js().logout();

        // With an account saved, login now opens the switch dialog instead of the login dialog.
        js().showLogin();
        click(awaitDialog("switchLoginDialog"), R.id.fensatia_btn_switch_account_login);
        login = awaitDialog("loginDialog");
        assertEquals(View.VISIBLE, view(login, R.id.fensatia_ll_account).getVisibility());
        click(login, R.id.fensatia_btn_tab_reset);
        type(login, R.id.fensatia_et_reset_code, sendCode(login, R.id.fensatia_et_reset_phone, R.id.fensatia_btn_reset_code, phone));
        type(login, R.id.fensatia_et_reset_password, "newpass9");
        click(login, R.id.fensatia_btn_reset);
        // The server looks the account up by phone, needs a non-empty new password and checks the
        // code last; a successful reset returns to the account panel.
        awaitToast("密码修改成功");
        assertEquals(View.VISIBLE, view(login, R.id.fensatia_ll_account).getVisibility());

        type(login, R.id.fensatia_et_account, name);
        type(login, R.id.fensatia_et_password, "newpass9");
        click(login, R.id.fensatia_btn_account_login);
        assertEquals(name, awaitPageLogin().getString("user_name"));
        // A successful account login stores the password it used in preferences, which here is the
        // new one.
        assertEquals("newpass9", Bzsp.getStringKeyForValue(activity, "fensatia_password"));
    }

    @Test
    public void afterLogoutTheSwitchDialogListsSavedAccountsDeletesOneAndLogsIn() throws Exception {
        startGame();
        String first = quickLogin();
        js().logout();
        assertNull(BzSDK.getInstance().getUser());
        assertTrue(logs("fensatia").contains("logout fensatia sdk "));
        assertFalse(Bzsp.getStringKeyForBoolValue(activity, "fensatia_auto_login"));

        js().showLogin();
        DialogFragment switcher = awaitDialog("switchLoginDialog");
        // A second showLogin while the switch dialog is up must reuse it, not open another.
        js().showLogin();
        assertEquals(switcher, dialog("switchLoginDialog"));
        assertEquals(first, text(switcher, R.id.fensatia_tv_switch_account));
        click(switcher, R.id.fensatia_btn_switch_quick_login);
        DialogFragment quick = awaitDialog("quickLoginDialog");
        String second = text(quick, R.id.fensatia_tv_quick_account);
        assertNotEquals(first, second);
        // Dismissing skips the screenshot hint; the list below shows that the second account was
        // still saved.
        quick.dismiss();
        js().logout();

        js().showLogin();
        switcher = awaitDialog("switchLoginDialog");
        // The switch dialog shows the most recent account, while row 0 of the drop-down list holds
        // the older one.
        assertEquals(second, text(switcher, R.id.fensatia_tv_switch_account));
        click(switcher, R.id.fensatia_iv_drop_down);
        PopupWindow drop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) drop.getContentView();
        ListAdapter accounts = list.getAdapter();
        assertEquals(2, accounts.getCount());
        ViewGroup row = (ViewGroup) accounts.getView(0, null, list);
        assertEquals(first, ((TextView) row.getChildAt(0)).getText().toString());
        // Child 1 of a row is its delete control: one click removes that account from both the
        // list and the saved logins.
        row.getChildAt(1).performClick();
        assertEquals(1, accounts.getCount());
        List<LoginInfo> saved = BzLoginUtil.getLoginInfo(activity);
        assertEquals(1, saved.size());
        assertEquals(second, saved.get(0).getU());

        // Logs in with the one account left, which the dialog shows.
        click(switcher, R.id.fensatia_btn_switch_login);
        assertEquals(second, awaitPageLogin().getString("user_name"));
        assertNull(dialog("switchLoginDialog"));
    }

    @Test
    public void theNextStartLogsInByItselfThroughTheAutoLoginDialog() throws Exception {
        startGame();
        String name = quickLogin();
        restartApp();
        startGame();
        js().showLogin();
        // The auto-login dialog is found under the tag MainActivity.
        DialogFragment auto = awaitDialog("MainActivity");
        assertEquals(name, text(auto, R.id.fensatia_tv_auto_account));
        // Advancing 3 seconds lets the dialog's delayed login run; the page then gets the saved
        // account, along with a welcome toast that carries its name.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(name, awaitPageLogin().getString("user_name"));
        assertEquals(name + ",欢迎进入游戏", ShadowToast.getTextOfLatestToast());
        assertNull(dialog("MainActivity"));
    }

    @Test
    public void anAutoLoginThatTheServerRefusesLogsNobodyIn() throws Exception {
        startGame();
        quickLogin();
        // The server compares passwords on sdk/ulogin/f, so the changed saved password makes it
        // refuse the next auto login with 401.
        Bzsp.setSharePreferences(activity, "fensatia_password", "changed elsewhere");
        restartApp();
        startGame();
        // Counting requests first lets the await below detect the new login request regardless of
        // earlier ones.
        int logins = server.requests("sdk/ulogin/f").size();
        js().showLogin();
        awaitDialog("MainActivity");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> server.requests("sdk/ulogin/f").size() > logins);
        // The request is recorded before the SDK has the answer; the pause and the idle give that
        // answer time to reach the main looper before the checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(BzSDK.getInstance().getUser());
        // No jsLogin call may reach the page.
        assertFalse(lastUrl().startsWith("javascript:bzSdk.jsLogin("));
    }

    @Test
    public void aSwitchAccountLoginWithTheServerDownSaysSo() throws Exception {
        startGame();
        quickLogin();
        js().logout();
        js().showLogin();
        DialogFragment switcher = awaitDialog("switchLoginDialog");
        // Binding a free loopback port and closing it at once leaves a port with no listener, so a
        // connection to it is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("bz.api.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        click(switcher, R.id.fensatia_btn_switch_login);
        // String.valueOf turns a missing toast into "null" instead of throwing; the toast is
        // expected to name the ConnectException.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ConnectException"));
        // A failed login leaves the switch dialog open.
        assertEquals(switcher, dialog("switchLoginDialog"));
    }
}
