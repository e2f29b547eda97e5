/*
 * Every AdBaseCallBack method is empty here, for callers such as NextAdConsumer that show an ad
 * but ignore its result, handler and reward video.
 */
package com.xw.dddt.weight.web.js

import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.handler.WeakHandler

class NextAdCallBack : AdBaseCallBack {
    override fun getWeakHandler(handler: WeakHandler?) {
    }

    override fun onSuccess() {
    }

    override fun onError() {
    }

    override fun onRenderSuccess() {
    }

    override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {
    }
}
