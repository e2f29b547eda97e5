// Stands in for the TopOn ad SDK: a loaded native ad; the app's renderer draws it, prepare() reports the impression,
// and a tap on a click view reports a click.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

public class NativeAd {
    private final Context context;
    private final ATAdInfo info;
    private final CustomNativeAd customAd;
    private ATNativeEventListener listener;

    NativeAd(Context context, String placementId, int widthPx) {
        this.context = context;
        this.info = new ATAdInfo(placementId);
        this.customAd = new CustomNativeAd(context, placementId, widthPx);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer<CustomNativeAd> renderer) {
        // createView always gets network type 0 here, whereas TopOn passes the ad's own network.
        View view = renderer.createView(context, 0);
        renderer.renderAdView(view, customAd);
        adView.removeAllViews();
        adView.addView(view);
    }

    public void prepare(final ATNativeAdView adView, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onAdClicked(adView, info);
                }
            });
        }
        // The impression is reported at once here, not when TopOn sees the view on screen.
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdImpressed(adView, info);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
