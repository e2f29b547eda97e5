// Stands in for the Tencent X5 browser SDK (TBS): QbSdk, which loads the X5 core. Here no core is
// downloaded; the system WebView renders, so "init" records the settings and marks the environment ready.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {
    private static final Map<String, Object> tbsSettings = new HashMap<>();
    private static boolean coreInited = false;

    public interface PreInitCallback {
        void onCoreInitFinished();

        // true when the X5 core is used, false when pages fall back to the system WebView
        void onViewInitFinished(boolean isX5Core);
    }

    public static void initTbsSettings(Map<String, Object> settings) {
        tbsSettings.putAll(settings);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        preInit(context, callback);
    }

    public static void preInit(Context context, PreInitCallback callback) {
        coreInited = true;
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static boolean isTbsCoreInited() {
        return coreInited;
    }
}
