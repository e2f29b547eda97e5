// Stands in for the GDT ad SDK: self-rendered ad data titled "AD" (text only, no video); binding it to views reports
// the exposure; a tap on a bound view reports a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.StandInAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The getters return fixed values, with the position id as the description, and bindMediaView does
 * nothing. Exposure is posted after binding, and clicks fire directly. Both are dropped after
 * destroy or without an event listener, and each click first records an "ad:" url in the static
 * ext map that all instances share.
 */
public class NativeUnifiedADData {
    public static final Map<String, String> ext = new HashMap<>();
    private final String posId;
    private NativeADEventListener eventListener;
    private boolean destroyed;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public int getAdPatternType() { return AdPatternType.NATIVE_1IMAGE_2TEXT; }

    public String getTitle() { return "AD"; }

    public String getDesc() { return posId; }

    public String getImgUrl() { return null; }

    public List<String> getImgList() { return new ArrayList<>(); }

    public String getCTAText() { return null; }

    public boolean isAppAd() { return false; }

    public int getAppStatus() { return 0; }

    public int getProgress() { return 0; }

    public void preloadVideo(final VideoPreloadListener listener) {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoCached();
            }
        });
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickViews) {
        bindCTAViews(clickViews);
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && eventListener != null) eventListener.onADExposed();
            }
        });
    }

    public void bindCTAViews(List<View> views) {
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ext.put("clickUrl", "ad:" + posId);
                    if (!destroyed && eventListener != null) eventListener.onADClicked();
                }
            });
        }
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }
}
