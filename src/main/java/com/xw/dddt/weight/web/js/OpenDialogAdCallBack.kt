/*
 * Shows a dialog once its ad has rendered, but never sooner than 2000 ms after startTime. A render
 * failure closes the dialog if it is showing. Before the dialog appears, interactionDialogShow is
 * set to true, either here or in OpenDialogTimerObserver when the delay completes. The reward-ad
 * and success hooks do nothing.
 */
package com.xw.dddt.weight.web.js

import android.app.Dialog
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.handler.WeakHandler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class OpenDialogAdCallBack(val jsInterface: H5JsInterface, val dialog: Dialog,
                           val startTime:Long) : AdBaseCallBack{
    override fun onError() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    override fun getWeakHandler(handler: WeakHandler?) {
    }

    override fun onRenderSuccess() {
        //show the dialog no earlier than 2 seconds after startTime
        val endTime=System.currentTimeMillis()
        val interval=endTime-startTime
        if (interval>2000){
            jsInterface.interactionDialogShow=true
            dialog.show()
        }else{
            // Waits for the remainder of the 2000 ms. For example, rendering 1500 ms after
            // startTime gives a 500 ms timer, and an interval of exactly 2000 takes this path with
            // a zero delay. Results are observed on the main thread, where the dialog is shown.
            Observable.timer(2000-interval,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(OpenDialogTimerObserver(this))
        }
    }

    override fun getRewardVideoAd(
        ttRewardVideoAd: TTRewardVideoAd?,
        rewardVideoAD: RewardVideoAD?
    ) {

    }

    override fun onSuccess() {

    }
}
