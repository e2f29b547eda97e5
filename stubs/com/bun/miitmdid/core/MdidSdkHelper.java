// Stand-in for MdidSdkHelper (MSA OAID SDK): this device offers no OAID, so the listener is told at
// once that ids are not supported.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
    private MdidSdkHelper() {
    }

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return 0;
    }
}
