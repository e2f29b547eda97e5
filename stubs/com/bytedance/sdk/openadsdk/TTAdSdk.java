// Stands in for the CSJ (Pangle) ad SDK: init keeps the config; getAdManager answers with the manager made from it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdManager adManager;

    private TTAdSdk() {}

    public static TTAdManager init(Context context, TTAdConfig config) {
        if (StandInAd.isEmpty(config.getAppId())) {
            throw new IllegalArgumentException("appId is empty");
        }
        adManager = new TTAdManager(context.getApplicationContext(), config);
        return adManager;
    }

    public static TTAdManager getAdManager() {
        if (adManager == null) {
            throw new IllegalStateException("TTAdSdk.init has not been called");
        }
        return adManager;
    }
}
