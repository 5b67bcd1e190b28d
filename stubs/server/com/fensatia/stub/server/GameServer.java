package com.fensatia.stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Stand-in for the game's server behind BzHttpUtil, which can't be had here. OkHttp's
 * MockWebServer on 127.0.0.1 and a free port serves it; each answer is worked out from the
 * request and what the server keeps (accounts, codes sent to phones, orders), in the JSON that
 * the SDK's beans read. A refusal is a code other than 200 with a readable msg. Orders stay
 * unpaid unless markPaid is called.
 */
public class GameServer {
    private static final String OWN_CHANNEL = "10001";

    private static class Account {
        String uid, name, pwd, phone, idCard;
    }

    private final MockWebServer server = new MockWebServer();
    private final Random random = new Random();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Boolean> orders = new HashMap<>();
    private final List<String[]> requests = new ArrayList<>();
    private int nextId = 10000;

    private GameServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public static GameServer start() throws IOException {
        return new GameServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** The parameters of every request to that path, oldest first. */
    public synchronized List<JSONObject> requests(String path) {
        List<JSONObject> list = new ArrayList<>();
        for (String[] request : requests) {
            if (request[0].equals(path)) {
                list.add(parse(request[1]));
            }
        }
        return list;
    }

    /** The last code sent to that phone, as a player would read it from the text message. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    public synchronized void markPaid(String orderId) {
        orders.put(orderId, true);
    }

    private MockResponse handle(RecordedRequest request) {
        String target = request.getPath();
        String path = target.replaceFirst("\\?.*", "").replaceAll("^/+", "");
        if (path.startsWith("icon/")) {
            byte[] png = icon(path);
            return png.length == 0 ? new MockResponse().setResponseCode(404)
                    : new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png));
        }
        String params = target.contains("?") ? target.substring(target.indexOf('?') + 1) : request.getBody().readUtf8();
        String answer;
        try {
            answer = answer(path, params).toString();
        } catch (JSONException e) {
            answer = "{\"code\":500,\"msg\":\"" + e.getMessage() + "\"}";
        }
        System.out.println("GameServer: " + path + " " + params + " -> " + answer);
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(answer);
    }

    /** A JSON body, or form or query parameters. */
    private static JSONObject parse(String params) {
        try {
            if (params.trim().startsWith("{")) {
                return new JSONObject(params);
            }
            JSONObject json = new JSONObject();
            for (String pair : params.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    json.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            return json;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private synchronized JSONObject answer(String path, String params) throws JSONException {
        requests.add(new String[]{path, params});
        JSONObject p = parse(params);
        switch (path) {
            case "sdk/init":
                if (p.optString("gid").isEmpty()) {
                    return refuse(400, "缺少游戏ID");
                }
                return ok("初始化成功", new JSONObject().put("h5_url", url() + "game/" + p.optString("gid")
                        + "/index.html?sub_gid=" + p.optString("sub_gid") + "&channel=" + p.optString("opr_cid")));
            case "sdk/sipequ":
                return p.optString("device_code").isEmpty() ? refuse(400, "缺少设备号") : ok("激活成功", null);
            case "sdk/qlogin":
                return ok("登录成功", user(newAccount(null, null), 0));
            case "sdk/ulogin/a":
            case "sdk/ulogin/f":
                return login(p);
            case "sdk/acctreg/2":
                if (p.optString("uname").isEmpty() || p.optString("pwd").isEmpty()) {
                    return refuse(400, "账号和密码不能为空");
                }
                if (accounts.containsKey(p.optString("uname"))) {
                    return refuse(409, "账号已存在");
                }
                return ok("注册成功", user(newAccount(p.optString("uname"), p.optString("pwd")), 0));
            case "sdk/getcode/login":
            case "sdk/getcode/bind":
            case "sdk/getcode/resetpwd":
                return sendCode(p.optString("phone"));
            case "sdk/phonelogin":
                return phoneLogin(p);
            case "sdk/pbind":
                return bindPhone(p);
            case "sdk/cbind":
                return bindCard(p);
            case "sdk/resetpwd":
                return resetPassword(p);
            case "role/report":
                return p.optString("uid").isEmpty() ? refuse(401, "请先登录") : ok("上报成功", null);
            case "order/andplace":
                return placeOrder(p);
            case "order/query":
                if (!orders.containsKey(p.optString("order_id"))) {
                    return refuse(404, "订单不存在");
                }
                return orders.get(p.optString("order_id")) ? ok("支付成功", null) : refuse(202, "订单未支付");
            default:
                return refuse(404, "接口不存在");
        }
    }

    private JSONObject login(JSONObject p) throws JSONException {
        Account account = accounts.get(p.optString("uname"));
        if (account == null) {
            return refuse(404, "账号不存在");
        }
        if (!account.pwd.equals(p.optString("pwd"))) {
            return refuse(401, "密码错误");
        }
        return ok("登录成功", user(account, 1));
    }

    private JSONObject sendCode(String phone) throws JSONException {
        if (!phone.matches("1\\d{10}")) {
            return refuse(400, "手机号格式错误");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        System.out.println("GameServer: code for " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    /** Uses up the phone's code; false when it is not the one sent. */
    private boolean checkCode(JSONObject p) {
        String code = codes.get(p.optString("phone"));
        if (code == null || !code.equals(p.optString("captcha"))) {
            return false;
        }
        codes.remove(p.optString("phone"));
        return true;
    }

    private Account byPhone(String phone) {
        for (Account account : accounts.values()) {
            if (phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    private JSONObject phoneLogin(JSONObject p) throws JSONException {
        if (!checkCode(p)) {
            return refuse(401, "验证码错误");
        }
        Account account = byPhone(p.optString("phone"));
        if (account != null) {
            return ok("登录成功", user(account, 1));
        }
        account = newAccount(null, null);
        account.phone = p.optString("phone");
        return ok("登录成功", user(account, 0));
    }

    private JSONObject bindPhone(JSONObject p) throws JSONException {
        Account account = accounts.get(p.optString("uname"));
        if (account == null || !account.uid.equals(p.optString("uid"))) {
            return refuse(404, "账号不存在");
        }
        if (!checkCode(p)) {
            return refuse(401, "验证码错误");
        }
        account.phone = p.optString("phone");
        return ok("绑定成功", null);
    }

    private JSONObject bindCard(JSONObject p) throws JSONException {
        Account account = accounts.get(p.optString("uname"));
        if (account == null || !account.uid.equals(p.optString("uid"))) {
            return refuse(404, "账号不存在");
        }
        if (p.optString("cn_name").isEmpty() || !p.optString("id_card").matches("\\d{17}[\\dXx]")) {
            return refuse(400, "姓名或身份证号有误");
        }
        account.idCard = p.optString("id_card");
        return ok("实名认证成功", null);
    }

    private JSONObject resetPassword(JSONObject p) throws JSONException {
        Account account = byPhone(p.optString("phone"));
        if (account == null) {
            return refuse(404, "该手机号未绑定账号");
        }
        if (p.optString("pwd").isEmpty()) {
            return refuse(400, "新密码不能为空");
        }
        if (!checkCode(p)) {
            return refuse(401, "验证码错误");
        }
        account.pwd = p.optString("pwd");
        return ok("密码修改成功", null);
    }

    private JSONObject placeOrder(JSONObject p) throws JSONException {
        if (p.optString("uid").isEmpty() || p.optString("pay_money").isEmpty()) {
            return refuse(400, "缺少用户或金额");
        }
        String orderId = "F" + System.currentTimeMillis() + (nextId++);
        orders.put(orderId, false);
        JSONArray channels = new JSONArray();
        String[][] payTypes = {{"微信支付", "wxpay"}, {"支付宝", "alipay"}};
        for (String[] payType : payTypes) {
            channels.put(new JSONObject().put("pay_name", payType[0]).put("paytype", payType[1])
                    .put("ico_url", url() + "icon/" + payType[1] + ".png"));
        }
        return ok("下单成功", new JSONObject().put("order_id", orderId)
                .put("switch_pay", OWN_CHANNEL.equals(p.optString("opr_cid")) ? 2 : 1)
                .put("pay_channel", channels));
    }

    private Account newAccount(String name, String pwd) {
        Account account = new Account();
        account.uid = String.valueOf(nextId++);
        account.name = name != null ? name : "fs" + account.uid;
        account.pwd = pwd != null ? pwd : String.valueOf(10000000 + random.nextInt(90000000));
        accounts.put(account.name, account);
        return account;
    }

    private static JSONObject user(Account account, int exists) throws JSONException {
        return new JSONObject().put("uid", account.uid).put("uname", account.name).put("pwd", account.pwd)
                .put("token", UUID.randomUUID().toString().replace("-", "")).put("exists", exists)
                .put("bind_phone", account.phone == null ? 2 : 1).put("id_card", account.idCard == null ? 2 : 1);
    }

    private static JSONObject ok(String msg, JSONObject data) throws JSONException {
        JSONObject json = new JSONObject().put("code", 200).put("msg", msg);
        return data == null ? json : json.put("data", data);
    }

    private static JSONObject refuse(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg);
    }

    /** A small square of one colour for each pay type; empty for a name with no pay type. */
    private static byte[] icon(String path) {
        String name = path.substring("icon/".length()).replace(".png", "");
        if (!name.matches("[a-z]+")) {
            return new byte[0];
        }
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.7f, 0.8f);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            return new byte[0];
        }
        return out.toByteArray();
    }
}
