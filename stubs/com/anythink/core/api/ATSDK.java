// Stands in for the TopOn ad SDK: init keeps the app id, key, channel and custom map, and answers whether it was given
// an app id and key.
package com.anythink.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class ATSDK {
    private static final Map<String, Object> customMap = new HashMap<>();
    private static Context context;
    private static String appId;
    private static String appKey;
    private static String channel;
    private static boolean networkLogDebug;

    private ATSDK() {}

    public static void initCustomMap(Map<String, Object> map) {
        customMap.clear();
        customMap.putAll(map);
    }

    public static boolean init(Context context, String appId, String appKey) {
        ATSDK.context = context.getApplicationContext();
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
        return !StandInAd.isEmpty(appId) && !StandInAd.isEmpty(appKey);
    }

    public static void setChannel(String channel) {
        ATSDK.channel = channel;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }
}
