// Stands in for the GDT ad SDK: a reward video; loadAD reports load and cache (an empty position id gets no fill);
// showAD lays the placeholder over the activity and reports show, exposure, completion, reward and close; a tap on the
// placeholder reports a click.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.view.View;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandInAd;

import java.util.HashMap;
import java.util.Map;

/**
 * loadAD sets the loaded flag before its two callbacks, and showAD clears it, so each load allows
 * one show; without a load, showAD posts error 4014. Show with exposure, completion, reward, then
 * removal with close run as four main-looper tasks in that order.
 */
public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private final Map<String, String> exts = new HashMap<>();
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        exts.put("posId", posId);
    }

    public Map<String, String> getExts() {
        return exts;
    }

    public void loadAD() {
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                if (StandInAd.isEmpty(posId)) {
                    listener.onError(StandInAd.noFill());
                    return;
                }
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        if (!loaded) {
            StandInAd.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new AdError(4014, "ad not loaded"));
                }
            });
            return;
        }
        loaded = false;
        final View view = StandInAd.placeholder(context, posId, 0, 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClick();
            }
        });
        StandInAd.overlay(context, view);
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
            }
        });
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
            }
        });
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onReward();
            }
        });
        StandInAd.post(new Runnable() {
            @Override
            public void run() {
                StandInAd.remove(view);
                listener.onADClose();
            }
        });
    }
}
