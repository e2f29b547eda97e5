// Stand-in for HuaWeiRegister (Umeng push channel for Huawei phones): this device has no Huawei push service, so
// registering only logs.
package org.android.agoo.huawei;

import android.content.Context;
import android.util.Log;

public final class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    public static void register(Context context) {
        Log.d("HuaWeiRegister", "no Huawei push service on this device");
    }
}
