// Stand-in for UMShareAPI (Umeng share and sign-in). A platform counts as installed when the package
// manager knows its app; sign-in answers with this device's stable account for the platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    static final int ACTION_DELETE = 1;
    static final int ACTION_GET_PROFILE = 2;

    /** Marks the answers not yet delivered, which release() drops. */
    private static final Object PENDING = new Object();
    private static Handler sHandler;
    private final Context mContext;

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    private static synchronized Handler handler() {
        if (sHandler == null || sHandler.getLooper() != Looper.getMainLooper()) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    static String packageOf(SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.QQ ? "com.tencent.mobileqq" : "com.tencent.mm";
    }

    static boolean isInstalled(Context context, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(packageOf(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return isInstalled(activity, platform);
    }

    /** Answers onStart, then onComplete with openid, name and iconurl, or onError without the platform's app. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (!isInstalled(activity, platform)) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(platform, ACTION_GET_PROFILE,
                            new IllegalStateException(packageOf(platform) + " is not installed"));
                }
            });
            return;
        }
        listener.onStart(platform);
        String androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String openid = UUID.nameUUIDFromBytes((packageOf(platform) + "/" + androidId + "/" + mContext.getPackageName())
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        final Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("name", "user_" + openid.substring(0, 6));
        data.put("iconurl", "");
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    /** Sign-in here always asks anew, so the options change nothing. */
    public void setShareConfig(UMShareConfig config) {
    }

    /** Sign-in and share here return no activity results, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Drops the answers not yet delivered, so that a closed screen gets none. */
    public void release() {
        handler().removeCallbacksAndMessages(PENDING);
    }

    void post(Runnable runnable) {
        handler().postAtTime(runnable, PENDING, SystemClock.uptimeMillis());
    }
}
