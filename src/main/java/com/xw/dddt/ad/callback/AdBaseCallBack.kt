/*
 * Callback the ad classes use to report outcomes, plus hooks for handing back a handler or loaded
 * reward-video objects.
 */
package com.xw.dddt.ad.callback

import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.xw.dddt.handler.WeakHandler

interface AdBaseCallBack {
    fun onSuccess()
    //广告失败
    fun onError()

    //广告成功展示
    fun onRenderSuccess()

    fun getWeakHandler(handler: WeakHandler?)

    fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?,rewardVideoAD: RewardVideoAD?)
}
