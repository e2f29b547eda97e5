// Stand-in for OppoRegister (Umeng push channel for OPPO phones): this device has no OPPO push service, so
// registering only logs.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public final class OppoRegister {
    private OppoRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
        Log.d("OppoRegister", "no OPPO push service on this device");
    }
}
