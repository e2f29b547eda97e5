// Stand-in for OkHttpLog (com.benyanyi.okhttp.util): turns the request/reply log of OkHttpUtil on or off.
package com.benyanyi.okhttp.util;

import android.util.Log;

public final class OkHttpLog {
    private static volatile boolean sEnabled;

    private OkHttpLog() {
    }

    public static void init(boolean enabled) {
        sEnabled = enabled;
    }

    public static void d(String msg) {
        if (sEnabled) {
            Log.d("OkHttp", msg);
        }
    }
}
