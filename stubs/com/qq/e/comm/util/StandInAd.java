// Stands in for the GDT ad SDK: the placeholder ad that every GDT ad type shows, and the main-looper posting.
package com.qq.e.comm.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class StandInAd {
    public static final int NO_FILL = 5004;
    public static final long COUNTDOWN_MS = 5000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAd() {}

    public static void post(Runnable r) { MAIN.post(r); }

    public static void postDelayed(Runnable r, long ms) { MAIN.postDelayed(r, ms); }

    public static AdError noFill() { return new AdError(NO_FILL, "no fill"); }

    /** A solid block with the word "AD", sized in px (0 or less: fill the parent). */
    public static TextView placeholder(Context context, String posId, int widthPx, int heightPx) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setContentDescription("AD " + posId);
        view.setLayoutParams(new ViewGroup.LayoutParams(widthPx > 0 ? widthPx : ViewGroup.LayoutParams.MATCH_PARENT,
                heightPx > 0 ? heightPx : ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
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
