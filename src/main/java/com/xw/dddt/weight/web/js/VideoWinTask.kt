/*
 * Plays a reward video for the page. AdManager loads the position with the extra and hands the
 * loaded ad back through getRewardVideoAd, where this task shows it on the web view's activity.
 * The page's callback then gets "1" from onSuccess or "2" from onError, as a bare string rather
 * than callback params.
 */
package com.xw.dddt.weight.web.js

import android.app.Activity

import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.xw.dddt.ad.AdManager
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.handler.WeakHandler

/**
 * 视频广告: plays the reward video of the position; the page hears 1 on success, 2 on error.
 */
internal class VideoWinTask(val jsInterface: H5JsInterface,
                            val positionId: Int,
                            val extra: String,
                            val callback: String) : Runnable, AdBaseCallBack {
    override fun run() {
        AdManager.getInstance()
                .setContext(jsInterface.mWebView!!.context)
                .setPositionID(positionId)
                .setExtra(extra)
                .adCallBack(this)
                .show()
    }

    /**
     * The csj ad is tried first; if both are null nothing plays and this method sends nothing to
     * the page.
     */
    override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {
        if (ttRewardVideoAd != null) {
            ttRewardVideoAd.showRewardVideoAd(jsInterface.mWebView!!.context as Activity)
        } else if (rewardVideoAD != null) {
            rewardVideoAD.showAD()
        }
    }

    override fun onSuccess() {
        jsInterface.onCallback(callback, "1")
    }

    override fun onError() {
        jsInterface.onCallback(callback, "2")
    }

    override fun getWeakHandler(handler: WeakHandler?) {
    }

    override fun onRenderSuccess() {
    }
}
