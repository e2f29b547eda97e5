// Stand-in for JLibrary (MSA OAID SDK): its start-up entry; there is no native library to load here.
package com.bun.miitmdid.core;

import android.content.Context;

public final class JLibrary {
    private JLibrary() {
    }

    public static void InitEntry(Context context) {
    }
}
