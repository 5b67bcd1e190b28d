package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 WebViewClient; the app overrides nothing in it.
 */
public class WebViewClient {
}
