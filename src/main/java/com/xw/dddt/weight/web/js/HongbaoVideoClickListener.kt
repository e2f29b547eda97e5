/*
 * Handles the claim tap on the hongbao dialog. It sets up the AdManager singleton with the
 * runnable's position id and extra, and requests a reward video. The ad's success reports code 1
 * to the stored callback and its error reports code 2.
 */
package com.xw.dddt.weight.web.js

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View

import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.xw.dddt.ad.AdManager
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.handler.WeakHandler

internal class HongbaoVideoClickListener(val runnable: HongbaoRunnable, val dialog: Dialog, val mView: View, val mContext: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        AdManager.getInstance()
                .setContext(mContext)
                .setPositionID(runnable.positionId)
                .setExtra(runnable.extra)
                .adCallBack(object : AdBaseCallBack {
                    override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {
                        // The first reward video type is played when present, otherwise the
                        // second; when both are null, nothing plays.
                        if (ttRewardVideoAd != null) {
                            ttRewardVideoAd.showRewardVideoAd(mContext as Activity)
                        } else if (rewardVideoAD != null) {
                            rewardVideoAD.showAD()
                        }
                    }

                    override fun onSuccess() {
                        runnable.jsInterface.onCallback(runnable.callback, "1")
                    }

                    override fun onError() {
                        runnable.jsInterface.onCallback(runnable.callback, "2")
                    }

                    override fun getWeakHandler(handler: WeakHandler?) {
                    }

                    override fun onRenderSuccess() {

                    }
                })
                .show()
        // The dismissal and reset run right after show() returns, not inside the ad callbacks.
        // They therefore happen whether the ad later succeeds or fails.
        dialog.dismiss()
        runnable.jsInterface.hongBaoDialogIsShow = false
        runnable.jsInterface.hongBaoDialog = null // a closed or claimed packet is not shown again
    }
}
