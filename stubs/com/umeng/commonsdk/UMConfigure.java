// Stand-in for UMConfigure (Umeng common SDK): keeps the app key and channel; no data leaves the device.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean sLogEnabled;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        if (sLogEnabled) {
            Log.i("UMConfigure", "init " + appKey + " channel " + channel + " device type " + deviceType);
        }
    }
}
