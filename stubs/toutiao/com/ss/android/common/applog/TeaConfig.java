package com.ss.android.common.applog;

import android.content.Context;

/**
 * Stand-in for the Toutiao analytics SDK's config, which no registry here serves: what
 * TeaConfigBuilder collected for TeaAgent.init.
 */
public class TeaConfig {
    final Context context;
    final String appName;
    final String channel;
    final int aid;

    TeaConfig(Context context, String appName, String channel, int aid) {
        this.context = context;
        this.appName = appName;
        this.channel = channel;
        this.aid = aid;
    }
}
