// Stand-in for the Smaato SDK's com.smaato.sdk.core.SmaatoSdk (not served by any registry).
// init only records the settings; nothing is fetched from a network.
package com.smaato.sdk.core;

import android.app.Application;

import com.smaato.sdk.core.log.LogLevel;

public final class SmaatoSdk {
    private static Application application;
    private static Config config;
    private static String publisherId;

    private SmaatoSdk() {
    }

    public static synchronized void init(Application app, Config cfg, String pubId) {
        application = app;
        config = cfg;
        publisherId = pubId;
        if (cfg.getLogLevel() == LogLevel.INFO) {
            android.util.Log.i("SmaatoSdk", "init " + pubId + ", httpsOnly=" + cfg.isHttpsOnly());
        }
    }
}
