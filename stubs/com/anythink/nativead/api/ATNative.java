// Stands in for the TopOn ad SDK: native ads for a placement; makeAdRequest makes the placement ready (an empty
// placement id gets no fill); getNativeAd hands out the ready ad.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.StandInAd;

import java.util.HashMap;
import java.util.Map;

public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.putAll(extra);
    }

    public void makeAdRequest() {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (StandInAd.isEmpty(placementId)) {
                    if (listener != null) listener.onNativeAdLoadFail(StandInAd.noFill());
                    return;
                }
                StandInAd.setReady(placementId, true);
                if (listener != null) listener.onNativeAdLoaded();
            }
        });
    }

    public NativeAd getNativeAd() {
        if (!StandInAd.isReady(placementId)) return null;
        StandInAd.setReady(placementId, false);
        Object width = localExtra.get("tt_image_width");
        return new NativeAd(context, placementId, width instanceof Number ? ((Number) width).intValue() : 0);
    }
}
