// Stand-in for VivoRegister (Umeng push channel for vivo phones): this device has no vivo push service, so
// registering only logs.
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public final class VivoRegister {
    private VivoRegister() {
    }

    public static void register(Context context) {
        Log.d("VivoRegister", "no vivo push service on this device");
    }
}
