// Stands in for the TopOn ad SDK: the placeholder ad that every TopOn ad type shows, the placements loaded and not yet
// shown, and the main-looper posting.
package com.anythink.core.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public final class StandInAd {
    public static final long COUNTDOWN_MS = 5000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> READY = new HashSet<>();

    private StandInAd() {}

    public static void post(Runnable r) { MAIN.post(r); }

    public static void postDelayed(Runnable r, long ms) { MAIN.postDelayed(r, ms); }

    public static AdError noFill() { return new AdError("4001", "no fill"); }

    /** A placement counts as ready from its load until it is shown. */
    public static void setReady(String placementId, boolean ready) {
        if (ready) READY.add(placementId); else READY.remove(placementId);
    }

    public static boolean isReady(String placementId) { return READY.contains(placementId); }

    /** A solid block with the word "AD", sized in px (0 or less: fill the parent). */
    public static TextView placeholder(Context context, String placementId, int widthPx, int heightPx) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setContentDescription("AD " + placementId);
        view.setLayoutParams(new ViewGroup.LayoutParams(widthPx > 0 ? widthPx : ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx > 0 ? heightPx : ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Lays the placeholder over the whole activity, as a full-screen ad; does nothing without an activity. */
    public static void overlay(Context context, View view) {
        if (context instanceof Activity) {
            ((ViewGroup) ((Activity) context).getWindow().getDecorView()).addView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public static void remove(View view) {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    public static boolean isEmpty(String s) { return s == null || s.isEmpty(); }
}
