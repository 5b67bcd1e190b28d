/*
 * A bag of string-keyed, string-valued settings. Values are stored as text and converted on read
 * by the typed getters. Each typed getter returns null when the key is absent and otherwise parses
 * the stored string.
 */
package com.fensatia.game.sdk;

import java.util.HashMap;
import java.util.Map;

public class BzMarketParams {
    /**
     * A HashMap, so null keys and values are accepted and toString order is unspecified.
     */
    private Map<String, String> configs = new HashMap<String, String>();

    public BzMarketParams() {
        super();
    }

    /**
     * Copies each entry of the given map, so a null map yields an empty bag. Later changes to the
     * source map do not reach this one.
     */
    public BzMarketParams(Map<String, String> params) {
        this();
        if (params != null) {
            for (String key : params.keySet()) {
                put(key, params.get(key));
            }
        }
    }

    /**
     * 是否存在key
     *
     * @param key
     * @return
     */
    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    /**
     * 存入key-value
     *
     * @param key
     * @param value
     */
    public void put(String key, String value) {
        configs.put(key, value);
    }

    /**
     * 获取String类型的参数
     *
     * @param key
     * @return
     */
    public String getString(String key) {
        if (configs.containsKey(key)) {
            return configs.get(key);
        }
        return null;
    }

    /**
     * 获取Integer类型的参数
     *
     * @param key
     * @return
     */
    public Integer getInt(String key) {
        String str = getString(key);
        // Parsing is not guarded. A stored "12" gives 12, while "12.5" or "" throws
        // NumberFormatException, and the other numeric getters work the same way.
        return str == null ? null : Integer.parseInt(str);
    }

    /**
     * 获取Float类型的参数
     *
     * @param key
     * @return
     */
    public Float getFloat(String key) {
        String str = getString(key);
        return str == null ? null : Float.parseFloat(str);
    }

    /**
     * 获取Double类型的参数
     *
     * @param key
     * @return
     */
    public Double getDouble(String key) {
        String str = getString(key);
        return str == null ? null : Double.parseDouble(str);
    }

    /**
     * 获取Long类型的参数
     *
     * @param key
     * @return
     */
    public Long getLong(String key) {
        String str = getString(key);
        return str == null ? null : Long.parseLong(str);
    }

    /**
     * 获取Boolean类型的参数
     *
     * @param key
     * @return
     */
    public Boolean getBoolean(String key) {
        String str = getString(key);
        // parseBoolean never throws. Only "true" in any letter case gives true, and any other text
        // gives false.
        return str == null ? null : Boolean.parseBoolean(str);
    }

    /**
     * 获取Short类型的参数
     *
     * @param key
     * @return
     */
    public Short getShort(String key) {
        String str = getString(key);
        return str == null ? null : Short.parseShort(str);
    }

    /**
     * 获取Byte类型的参数
     *
     * @param key
     * @return
     */
    public Byte getByte(String key) {
        String str = getString(key);
        return str == null ? null : Byte.parseByte(str);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (String key : configs.keySet()) {
            // Writes one key=value line for each entry, so {a=1} gives "a=1\n" and an empty bag
            // gives "".
            builder.append(key).append("=").append(configs.get(key))
                    .append("\n");
        }
        return builder.toString();
    }
}
