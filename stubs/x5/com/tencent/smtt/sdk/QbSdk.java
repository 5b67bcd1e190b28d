package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for the X5 web core's QbSdk, which no registry here serves. With no X5 core the real
 * SDK falls back to the system WebView; this one always does, and says so at once.
 */
public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
