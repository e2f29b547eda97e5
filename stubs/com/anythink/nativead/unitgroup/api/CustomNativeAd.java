// Stands in for the TopOn ad SDK: the native ad content, an express ad whose media view is the placeholder.
package com.anythink.nativead.unitgroup.api;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.StandInAd;

public class CustomNativeAd {
    private final Context context;
    private final String placementId;
    private final int widthPx;

    public CustomNativeAd(Context context, String placementId, int widthPx) {
        this.context = context;
        this.placementId = placementId;
        this.widthPx = widthPx;
    }

    /**
     * Fixed values here: always express, title "AD", the placement id as text and the other fields
     * null, whereas TopOn returns each ad's own content.
     */
    public boolean isNativeExpress() { return true; }

    public View getAdMediaView(Object... args) {
        int width = widthPx > 0 ? widthPx : context.getResources().getDisplayMetrics().widthPixels;
        return StandInAd.placeholder(context, placementId, width, width / 4);
    }

    public String getTitle() { return "AD"; }

    public String getDescriptionText() { return placementId; }

    public String getCallToActionText() { return null; }

    public String getAdChoiceIconUrl() { return null; }

    public String getMainImageUrl() { return null; }

    public String getAdFrom() { return null; }
}
