/*
 * Turns parameters into JSON text. toJson serializes a map with Gson and wraps it in an OkHttp
 * request body using the JSON media type. mapToJson returns plain Gson text, and
 * getThirdLoginParam builds a three-key object with org.json.
 */
package com.fensatia.gamesdk.net.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonUtil {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody toJson(HashMap params) {
        // Complex key serialization writes non-primitive map keys as arrays of key-value pairs
        // instead of their toString text. String keys are unaffected.
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        String st = gson.toJson(params);
        return RequestBody.create(JSON, st);
    }

    public static <T>String mapToJson(Map<String, T> map){
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    public static String getThirdLoginParam(String id, String name, String token) {
        JSONObject jsonObject = new JSONObject();
        // put throws the checked JSONException, so the catch is needed to compile. If a put fails,
        // the object built so far is still returned.
        try {
            jsonObject.put("partner_uid", id);
            jsonObject.put("partner_uname", name);
            jsonObject.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
