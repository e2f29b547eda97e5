// Stands in for the GDT ad SDK: initWith keeps the app id and answers whether it was given one.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private Context context;
    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        return appId != null && !appId.isEmpty();
    }
}
