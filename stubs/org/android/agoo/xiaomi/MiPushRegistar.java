// Stand-in for MiPushRegistar (Umeng push channel for Xiaomi phones): this device has no Xiaomi push service, so
// registering only logs.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public final class MiPushRegistar {
    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey) {
        Log.d("MiPushRegistar", "no Xiaomi push service on this device");
    }
}
