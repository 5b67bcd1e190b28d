/*
 * Tests role reporting and the pay flow. Roles go through doReportLog and are checked in the
 * server's records and in the analytics log. Orders go from doGenOrder through the pay dialog and
 * the web cashier to the result the page receives through bzSdk.jsPay. payWith shares the steps up
 * to the cashier; each pay test then feeds the activity a result and waits for jsPay('10') when
 * paid or '11' otherwise.
 */
package com.fensatia.game.h5sdk;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.gamesdk.activity.FensatiaWebPayActivity;
import com.fensatia.gamesdk.connect.BzControlCenter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetAddress;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportAndPayTest extends GameTestBase {

    /**
     * Only the type, role id and level vary; the level is sent as a string, which is how the
     * assertion on "2" reads it.
     */
    private static String role(String type, String roleId, int level) throws Exception {
        JSONObject json = new JSONObject().put("rtype", type).put("cp_server_id", "3").put("cp_server_name", "三服")
                .put("role_id", roleId).put("role_name", "勇者").put("level", String.valueOf(level)).put("gold", 100)
                .put("create_ts", 1700000000L).put("vip_lv", "1").put("gender", 1).put("power", "999")
                .put("part_id", "p1").put("part_name", "公会").put("part_leader_id", "l1").put("part_leader_name", "会长")
                .put("profession_id", "w").put("profession_name", "战士");
        return json.toString();
    }

    @Test
    public void roleReportsReachTheServerAndTheAnalytics() throws Exception {
        startGame();
        quickLogin();
        String roleId = unique("role");
        js().doReportLog(role("create", roleId, 1));
        await(() -> reports(roleId).size() == 1);
        js().doReportLog(role("lvup", roleId, 2));
        await(() -> reports(roleId).size() == 2);
        JSONObject created = reports(roleId).get(0);
        assertEquals("create", created.getString("rtype"));
        // role() puts no uid in the report, so its presence shows that the SDK adds the logged-in
        // user's uid; the server refuses a report without one.
        assertEquals(String.valueOf(BzSDK.getInstance().getUser().getUid()), created.getString("uid"));
        assertEquals("3", created.getString("cp_server_id"));
        assertEquals("2", reports(roleId).get(1).getString("level"));
        List<String> analytics = logs("Toutiao");
        // The event names differ from rtype: create becomes create_gamerole, and lvup becomes
        // level_gamerole.
        assertTrue(analytics.contains("onEventV3 create_gamerole {\"gamerole_id\":\"" + roleId + "\"}"));
        assertTrue(analytics.contains("onEventV3 level_gamerole {\"gamerole_id\":\"" + roleId + "\"}"));
    }

    private List<JSONObject> reports(String roleId) {
        List<JSONObject> reports = server.requests("role/report");
        // Keeps only this role's reports, whatever else the server has recorded.
        reports.removeIf(report -> !roleId.equals(report.optString("role_id")));
        return reports;
    }

    /** Logs in, orders, and pays with the channel at that position; returns the cashier's intent. */
    private Intent payWith(int channel) throws Exception {
        // Channel positions follow the server's order list, so 0 is wxpay and 1 is alipay.
        startGame();
        quickLogin();
        js().doGenOrder(order("6.99"));
        DialogFragment pay = awaitDialog("payDialog");
        assertEquals("勇者", text(pay, R.id.fensatia_tv_pay_role));
        assertEquals("6.99元", text(pay, R.id.fensatia_tv_pay_money));
        ListView channels = view(pay, R.id.fensatia_lv_pay);
        assertEquals(2, channels.getAdapter().getCount());
        View row = channels.getAdapter().getView(channel, null, channels);
        ImageView icon = row.findViewById(R.id.fensatia_iv_pay);
        // The icon is fetched from the server's icon path; waiting for a bitmap ensures the row
        // has finished loading before it is clicked.
        await(() -> icon.getDrawable() instanceof BitmapDrawable);
        channels.performItemClick(row, channel, channel);
        click(pay, R.id.fensatia_btn_pay);
        // The pay button starts the cashier for a result, which the tests later return by hand.
        ShadowActivity.IntentForResult cashier = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FensatiaWebPayActivity.class.getName(), cashier.intent.getComponent().getClassName());
        return cashier.intent;
    }

    @Test
    public void anUnpaidOrderEndsInJsPay11AndTheCashierHandsWalletLinksOn() throws Exception {
        Intent cashier = payWith(1);
        String orderId = BzControlCenter.getInstance().getOrder().getOrder_id();
        String payUrl = cashier.getStringExtra("pay_url");
        assertTrue(payUrl, payUrl.endsWith("paytype=alipay&order_id=" + orderId));

        FensatiaWebPayActivity web = Robolectric.buildActivity(FensatiaWebPayActivity.class, cashier).setup().get();
        android.webkit.WebView webView = web.findViewById(R.id.fensatia_wb_pay);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(payUrl, shadow.getLastLoadedUrl());
        // The cashier loads ordinary https links itself, reports them as handled and adds a
        // Referer header.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "https://pay.example/step2"));
        assertEquals("https://pay.example/step2", shadow.getLastLoadedUrl());
        assertEquals("http://paygate.example", shadow.getLastAdditionalHttpHeaders().get("Referer"));
        assertFalse(web.isFinishing());
        // A weixin: link closes the cashier and shows the install hint 请安装微信后再尝试支付.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://wap/pay?prepayid=1");
        assertTrue(web.isFinishing());
        assertEquals("请安装微信后再尝试支付", ShadowToast.getTextOfLatestToast());

        // A cancelled cashier ends as unpaid, and the purchase event records the 6.99 order as
        // amount=6 with success=false.
        shadowOf(activity).receiveResult(cashier, Activity.RESULT_CANCELED, null);
        await(() -> "javascript:bzSdk.jsPay('11')".equals(lastUrl()));
        assertTrue(logs("Toutiao").contains(
                "setPurchase type=null name=null id=null number=1 channel=null currency=null success=false amount=6"));
    }

    @Test
    public void anOrderWithAMissingKeyIsNotPlaced() throws Exception {
        startGame();
        quickLogin();
        int placed = server.requests("order/andplace").size();
        JSONObject order = new JSONObject(order("6"));
        // Without cp_order_id, the order must stop before it reaches order/andplace.
        order.remove("cp_order_id");
        js().doGenOrder(order.toString());
        // A fixed pause gives a wrongly placed order time to reach the server before the count is
        // compared.
        Thread.sleep(300);
        assertNull(dialog("payDialog"));
        assertEquals(placed, server.requests("order/andplace").size());
    }

    @Test
    public void anOrderQueryAnswerThatIsNotJsonEndsInJsPay11() throws Exception {
        Intent cashier = payWith(0);
        MockWebServer gateway = new MockWebServer();
        // A 502 with an HTML body, so the order query gets an answer that is not JSON.
        gateway.enqueue(new MockResponse().setResponseCode(502).setBody("<html>Bad Gateway</html>"));
        gateway.start(InetAddress.getLoopbackAddress(), 0);
        // Points bz.api.url at this gateway so that the order query after RESULT_OK goes there.
        System.setProperty("bz.api.url", gateway.url("/").toString());
        shadowOf(activity).receiveResult(cashier, Activity.RESULT_OK, null);
        await(() -> "javascript:bzSdk.jsPay('11')".equals(lastUrl()));
        gateway.shutdown();
    }

    @Test
    public void aPaidOrderEndsInJsPay10AndThePurchaseEvent() throws Exception {
        Intent cashier = payWith(0);
        String orderId = BzControlCenter.getInstance().getOrder().getOrder_id();
        assertTrue(cashier.getStringExtra("pay_url").endsWith("paytype=wxpay&order_id=" + orderId));
        // Marks the order as paid so that order/query answers 200 instead of 202.
        server.markPaid(orderId);
        shadowOf(activity).receiveResult(cashier, Activity.RESULT_OK, null);
        await(() -> "javascript:bzSdk.jsPay('10')".equals(lastUrl()));
        assertTrue(logs("Toutiao").contains(
                "setPurchase type=null name=null id=null number=1 channel=null currency=null success=true amount=6"));
        // The last order/query carries this order's id.
        assertEquals(orderId, server.requests("order/query").get(server.requests("order/query").size() - 1)
                .getString("order_id"));
    }
}
