/*
 * Checks two SDK helpers without the game UI: BzMarketParams' typed getters over a map of strings,
 * and HttpUtils' query formatting, GET and POST calls against the test server, whose answers the
 * assertions rely on.
 */
package com.fensatia.game.h5sdk;

import com.fensatia.game.sdk.BzMarketParams;
import com.fensatia.gamesdk.net.utils.HttpUtils;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class LibraryTest extends GameTestBase {

    @Test
    public void marketParamsParseEachTypeAndGiveNullForAMissingKey() {
        Map<String, String> values = new HashMap<>();
        values.put("n", "12");
        values.put("f", "1.5");
        values.put("on", "TRUE");
        values.put("yes", "yes");
        values.put("big", "200");
        values.put("bad", "abc");
        BzMarketParams params = new BzMarketParams(values);
        assertEquals(Integer.valueOf(12), params.getInt("n"));
        assertEquals(1.5f, params.getFloat("f"), 0f);
        assertTrue(params.getBoolean("on"));
        // Only a case-insensitive "true" counts, so "TRUE" gives true and "yes" gives false.
        assertFalse(params.getBoolean("yes"));
        assertNull(params.getInt("missing"));
        assertNull(params.getLong("missing"));
        assertThrows(NumberFormatException.class, () -> params.getInt("bad"));
        // 200 fits an int but not a byte, whose range ends at 127, so getByte is expected to
        // throw.
        assertThrows(NumberFormatException.class, () -> params.getByte("big"));
        assertFalse(new BzMarketParams(null).contains("n"));
    }

    @Test
    public void httpUtilsGetAndPostToTheServer() throws Exception {
        // Order matters because the expected string lists gid before opr_cid, and a HashMap could
        // reorder them.
        Map<String, String> query = new LinkedHashMap<>();
        query.put("gid", "1001");
        query.put("sub_gid", "");
        query.put("opr_cid", "10001 x");
        // The empty sub_gid is left out, and the space in "10001 x" becomes '+'.
        assertEquals("gid=1001&opr_cid=10001+x", HttpUtils.urlParamsFormat(query, "UTF-8"));
        JSONObject init = new JSONObject(HttpUtils.httpGet(server.url() + "sdk/init", query));
        assertEquals(200, init.getInt("code"));
        assertTrue(init.getJSONObject("data").getString("h5_url").contains("/game/1001/"));

        // An empty POST carries no gid, so the server's sdk/init refuses it with code 400.
        JSONObject refused = new JSONObject(HttpUtils.httpPost(server.url() + "sdk/init", new HashMap<>()));
        assertEquals(400, refused.getInt("code"));

        Map<String, String> form = new HashMap<>();
        form.put("phone", "13500000000");
        assertEquals(200, new JSONObject(HttpUtils.post(server.url() + "sdk/getcode/login", form)).getInt("code"));
        assertNotNull(server.codeFor("13500000000"));

        // "none1" contains a digit, so the server has no icon for it and answers 404, which
        // httpGet is expected to turn into null.
        assertNull(HttpUtils.httpGet(server.url() + "icon/none1.png", null));
    }
}
