// Stand-in for MeizuRegister (Umeng push channel for Meizu phones): this device has no Meizu push service, so
// registering only logs.
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

public final class MeizuRegister {
    private MeizuRegister() {
    }

    public static void register(Context context, String appId, String appKey) {
        Log.d("MeizuRegister", "no Meizu push service on this device");
    }
}
