// Stand-in for ShareAction (Umeng share): sends the image's address to the platform's app by intent,
// reporting onStart then onResult, or onError when the app is missing.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * This stub opens the platform's app with a plain-text send intent carrying only the image's
 * address, and reports onResult as soon as that app starts, while the Umeng SDK shares the image
 * itself and reports the platform's answer.
 */
public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMImage mImage;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        final UMShareAPI api = UMShareAPI.get(mActivity);
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener listener = mListener;
        if (!UMShareAPI.isInstalled(mActivity, platform)) {
            if (listener != null) {
                listener.onError(platform, new IllegalStateException(UMShareAPI.packageOf(platform) + " is not installed"));
            }
            return;
        }
        if (listener != null) {
            listener.onStart(platform);
        }
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(UMShareAPI.packageOf(platform))
                .putExtra(Intent.EXTRA_TEXT, mImage != null ? mImage.getUrl() : "");
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        if (listener != null) {
            api.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(platform);
                }
            });
        }
    }
}
