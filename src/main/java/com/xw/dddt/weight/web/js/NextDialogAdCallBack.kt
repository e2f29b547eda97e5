/*
 * Reacts to the reward ad started by NextDialogClickListener and reports results to the page
 * through the listener's callback name. On error or success it dismisses the listener's dialog and
 * ends by sending "2" and then "3". On success it first credits a random amount and sends "6".
 */
package com.xw.dddt.weight.web.js

import android.app.Activity
import com.benyanyi.loglib.Jlog
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.handler.WeakHandler

class NextDialogAdCallBack(val listener:NextDialogClickListener) : AdBaseCallBack{
    override fun onError() {
        listener.dialog.dismiss()
        listener.jsInterface.onCallback(listener.callback, "2")
        listener.jsInterface.onCallback(listener.callback, "3")
    }

    override fun getWeakHandler(handler: WeakHandler?) {
    }

    override fun onRenderSuccess() {
    }

    override fun getRewardVideoAd(
        ttRewardVideoAd: TTRewardVideoAd?,
        rewardVideoAD: RewardVideoAD?
    ) {
        if (ttRewardVideoAd != null){
            // When both ads are given, only the TTRewardVideoAd is shown. The web view's context
            // must be an Activity, or the cast throws.
            ttRewardVideoAd.showRewardVideoAd(listener.jsInterface.mWebView!!.context as Activity)
        }else if (rewardVideoAD != null){
            rewardVideoAD.showAD()
        }
    }

    override fun onSuccess() {
        listener.dialog.dismiss()
        // A whole number from 1 to 10 inclusive, for example 7, which is passed to receive with
        // code 1001 and logged first.
        val random = (1..10).random()
        Jlog.v("openHongbao", random)
        listener.jsInterface.receive(1001, random, 0,0,0,0,false,false)
        listener.jsInterface.onCallback(listener.callback, "6")
        listener.jsInterface.onCallback(listener.callback, "2")
        listener.jsInterface.onCallback(listener.callback, "3")
    }
}
