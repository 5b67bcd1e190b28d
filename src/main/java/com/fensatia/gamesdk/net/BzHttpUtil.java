/*
 * Sends JSON POST requests through one shared OkHttp client and hands the parsed reply back on the
 * main thread. getInstance lazily creates the single instance, whose constructor sets the
 * timeouts. post builds the URL and enqueues the call. It then strips byte-order marks from the
 * reply, finds the callback's type argument by reflection and lets Gson build that type. Success
 * and each failure path reach the callback through BzSDK's runOnMainThread.
 */
package com.fensatia.gamesdk.net;

import android.util.Log;

import com.fensatia.game.sdk.BzSDK;
import com.fensatia.gamesdk.net.callback.BzHttpCallback;
import com.google.gson.Gson;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class BzHttpUtil {

    private OkHttpClient mOkHttpClient;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BzHttpUtil instance;
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");

    private BzHttpUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connecting gives up after 6 seconds, each read of response data after 20, and each write
        // of the body after 60.
        builder.readTimeout(20, TimeUnit.SECONDS);
        builder.connectTimeout(6, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);

        mOkHttpClient = builder.build();
    }

    public SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory socketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // default trust managers of the platform
            sc.init(null, null, new SecureRandom());
            socketFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return socketFactory;
    }

    public static BzHttpUtil getInstance() {
        if (instance == null) {
            synchronized (BzHttpUtil.class) {
                if (instance == null) {
                    instance = new BzHttpUtil();
                }
            }
        }
        return instance;
    }


    public <T> void post(String path, String json, final BzHttpCallback<T> callback) {
        Log.d("GameSdk", "json: " + json.length() + " chars");
        RequestBody body = RequestBody.create(JSON, json);
        // The base comes from the bz.api.url system property or the built-in default, and the path
        // is appended as is, so the base must end with a slash; path sdk/init gives the base
        // followed by sdk/init.
        String url = System.getProperty("bz.api.url", "https://api.gamesdk.example/") + path;
        Request request = new Request.Builder().url(url).post(body).build();
        Log.d("GameSdk", "url: " + url);

        // enqueue returns at once; the methods below run on an OkHttp worker thread, which is why
        // results are posted to the main thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("GameSdk", "exception： " + e.toString());
                onFailed(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The HTTP status is only logged; any body Gson can parse goes to onSuccess.
                    final String string = formatString(response.body().string());
                    Log.d("GameSdk", "response： " + response.code());
                    // T is read from the first interface the callback's own class implements, so
                    // it must directly implement BzHttpCallback with a concrete class, as in new
                    // BzHttpCallback<InitBean>(){}. A type variable, a generic argument such as
                    // List<X>, or an inherited implementation throws here and ends in onFailed.
                    ParameterizedType parameterizedType = (ParameterizedType) callback
                            .getClass().getGenericInterfaces()[0];
                    Class<T> clazz = (Class<T>) parameterizedType.getActualTypeArguments()[0];
                    Log.e("ZwSDK", "clazz： " + clazz);
                    final T t = new Gson().fromJson(string, clazz);
                    Log.e("ZwSDK", "t： " + t);

                    BzSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(t);
                        }
                    });

                } catch (Exception e) {
                    onFailed(callback, e);
                }
            }
        });

    }

    private static void onFailed(final BzHttpCallback<?> callback, final Exception e) {
        BzSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(e.toString());
            }
        });
    }

    private static String formatString(String value) {
        if (null != value) {
            // Removes every U+FEFF byte-order mark before parsing; a null body passes through
            // unchanged.
            return value.replaceAll("\ufeff", "");
        }
        return value;
    }

    public void get(){

    }
}
