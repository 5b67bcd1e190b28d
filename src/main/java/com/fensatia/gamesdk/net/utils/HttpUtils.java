/*
 * Sends blocking HTTP requests through HttpURLConnection and returns the response body as one
 * string, or null on any non-200 status or exception. httpGet puts form-encoded parameters in the
 * URL, httpPost sends them as a JSON body, and post sends them form-encoded in the body. Each
 * builds its payload with one of the two urlParamsFormat overloads. Each request opens, reads and
 * disconnects its own connection. The only shared state is the default HTTPS socket factory that
 * trustAllHosts replaces, which applies to HTTPS connections created after it runs.
 */
package com.fensatia.gamesdk.net.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

public class HttpUtils {

    /**
     * These separators are used only by the charset overload of urlParamsFormat, to join pairs as
     * a=1&b=2.
     */
    private final static String PARAMETER_SEPARATOR = "&";
    private final static String NAME_VALUE_SEPARATOR = "=";

    /**
     * @Description 通过Get方式获取HTTP服务器数据
     */
    public static String httpGet(String url, Map<String, String> params) {
        // Stays null unless a 200 response is fully read, so null is the only signal for a bad
        // URL, a non-200 status or an I/O failure.
        String content = null;
        HttpURLConnection httpConn = null;
        InputStreamReader reader = null;
        try {
            String loadPath = params != null ? urlParamsFormat(params, "UTF-8") : "";
            String fullUrl = url + "?" + loadPath;
            Log.d("BZSDK", "the fullUrl is " + fullUrl);
            URL requestUrl = new URL(fullUrl);
            // Both branches return the same connection object. HTTPS connections use whatever
            // default socket factory is in place when they are opened, such as the one
            // trustAllHosts installs.
            if (requestUrl.getProtocol().toUpperCase().equals("HTTPS")) {
                httpConn = (HttpsURLConnection) requestUrl.openConnection();
            } else {
                httpConn = (HttpURLConnection) requestUrl.openConnection();
            }
            // getResponseCode connects, sends the request and waits for the status line, so
            // network errors surface here as exceptions.
            if (httpConn.getResponseCode() == 200) {
                reader = new InputStreamReader(httpConn.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(reader);
                StringBuffer buffer = new StringBuffer();
                String tmp = null;
                // readLine strips line terminators, so a body of "a", newline, "b" comes back as
                // "ab".
                while ((tmp = bufferedReader.readLine()) != null) {
                    buffer.append(tmp);
                }

                content = buffer.toString();
            } else {
                Log.e("BZSDK", "get connection failed. code:" + httpConn.getResponseCode() + ";url:" + fullUrl);
            }
        } catch (Exception e) {
            // Every exception, including MalformedURLException from new URL, is only printed, and
            // content stays null.
            e.printStackTrace();
        } finally {
            // Runs whether or not an exception occurred, disconnecting any connection that was
            // opened.
            if (httpConn != null) {
                httpConn.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    /**
     * Posts params as JSON text from the one-argument urlParamsFormat, e.g. {uid=7} is sent as
     * {"uid":"7"}. Returns the body on a 200 response, otherwise null.
     */
    public static String httpPost(String urlString, Map<String, String> params) {
        String content = null;
        HttpURLConnection conn = null;
        InputStreamReader reader = null;
        String data = "";
        try {
            // With null params data stays empty and no body is written below, so the POST goes out
            // without a Content-Length set here.
            if (params != null)
                data = urlParamsFormat(params);
            URL requestUrl = new URL(urlString);
            if (requestUrl.getProtocol().toUpperCase().equals("HTTPS")) {
                conn = (HttpsURLConnection) requestUrl.openConnection();
            } else {
                conn = (HttpURLConnection) requestUrl.openConnection();
            }
            // The method and all request properties must be set before getOutputStream or
            // getResponseCode, because HttpURLConnection rejects them once it is connected.
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("accept", "application/json");
            if (data != null && !TextUtils.isEmpty(data)) {
                // The length is counted in bytes of the platform default charset, the same
                // encoding the write below uses, so the header matches the body.
                conn.setRequestProperty("Content-Length", String.valueOf(data.getBytes().length));
                OutputStream os = conn.getOutputStream();
                os.write(data.getBytes());
                os.flush();
                os.close();
            }
            if (conn.getResponseCode() == 200) {
                reader = new InputStreamReader(conn.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(reader);
                StringBuffer buffer = new StringBuffer();
                String tmp = null;
                while ((tmp = bufferedReader.readLine()) != null) {
                    buffer.append(tmp);
                }
                content = buffer.toString();
            } else {
                Log.e("U8SDK", "post connection failed. code:" + conn.getResponseCode() + ";url:" + urlString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    /**
     * Sends params as an application/x-www-form-urlencoded body built by the charset overload,
     * e.g. {a="x y"} is sent as a=x+y.
     */
    public static String post(String urlString, Map<String, String> params) {
        String content = null;
        HttpURLConnection con = null;
        InputStreamReader reader = null;
        String sb = "";
        try {
            if (params != null)
                sb = urlParamsFormat(params, "utf-8");

            URL requestUrl = new URL(urlString);
            if (requestUrl.getProtocol().toUpperCase().equals("HTTPS")) {
                con = (HttpsURLConnection) requestUrl.openConnection();
            } else {
                con = (HttpURLConnection) requestUrl.openConnection();
            }

            con.setDoInput(true);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            con.setRequestProperty("Charset", "utf-8");

            // writeBytes keeps only the low byte of each char. That loses nothing here because
            // URLEncoder output is ASCII. The body is written even when it is empty, as with null
            // params.
            DataOutputStream out = new DataOutputStream(con.getOutputStream());
            out.writeBytes(sb);
            out.flush();
            out.close();

            if (con.getResponseCode() == 200) {
                reader = new InputStreamReader(con.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(reader);
                StringBuffer buffer = new StringBuffer();
                String tmp = null;
                while ((tmp = bufferedReader.readLine()) != null) {
                    buffer.append(tmp);
                }
                content = buffer.toString();
            } else {
                Log.e("U8SDK", "post connection failed. code:" + con.getResponseCode() + ";url:" + urlString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    /**
     * 按给定字符集编码为 key=value&key=value 格式，跳过空键或空值
     */
    public static String urlParamsFormat(Map<String, String> params, String charset) throws UnsupportedEncodingException {
        // Pairs come out in the map's key iteration order, so a HashMap gives no fixed order. For
        // example, {name="a b", x=""} yields name=a+b.
        StringBuilder builder = new StringBuilder();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            String value = params.get(key);
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            // An unknown charset name throws UnsupportedEncodingException to the caller. httpGet
            // and post catch it and return null.
            String encodeName = URLEncoder.encode(key, charset);
            String encodeParam = URLEncoder.encode(value, charset);
            // A separator goes only before the second and later pairs that are kept, so the result
            // never starts with '&' and is empty when every entry is skipped.
            if (builder.length() > 0) {
                builder.append(PARAMETER_SEPARATOR);
            }
            builder.append(encodeName).append(NAME_VALUE_SEPARATOR).append(encodeParam);
        }
        return builder.toString();
    }

    /**
     * @param params 参数内容
     * @return 返回json格式的参数
     * @Description 格式化Json参数
     */
    public static String urlParamsFormat(Map<String, String> params) {
        // Unlike the charset overload, nothing here filters out empty keys or values. Values stay
        // JSON strings, e.g. {n=5} becomes {"n":"5"}.
        JSONObject json = new JSONObject(params);
        return json.toString();
    }

    /**
     * Read once when the class loads, so DO_NOT_VERIFY keeps using the default verifier as it was
     * at that moment, even if the default changes later.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            // Passes each hostname check straight to the captured platform verifier and returns
            // its result unchanged.
            return PLATFORM_VERIFIER.verify(hostname, session);
        }
    };

    public static void trustAllHosts() {
        // Install a TLS context backed by the platform's default trust managers
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers and trust managers make init use the platform defaults, so
            // certificate checking is the standard one. Only the SecureRandom is supplied
            // explicitly.
            sc.init(null, null, new SecureRandom());
            // Replaces the static default factory for every HttpsURLConnection created afterwards
            // in the process, including those opened by httpGet, httpPost and post. Connections
            // already created keep their factory.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            // On failure the previous default factory stays in place and the error is only
            // printed.
            e.printStackTrace();
        }
    }
}
