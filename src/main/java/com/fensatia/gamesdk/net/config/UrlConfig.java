/*
 * Holds two base URLs, both plain HTTP and ending in a slash so paths append directly.
 */
package com.fensatia.gamesdk.net.config;

public class UrlConfig {

    public static final String BASE_URL = "http://srvapi.sdkhost.example/";

    public static final String BASE_TEST_URL = "http://203.0.113.10:11002/";
}
