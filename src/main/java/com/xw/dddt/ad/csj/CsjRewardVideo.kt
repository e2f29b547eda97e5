/*
 * open builds an AdSlot from the builder's settings and loads a reward video; once it loads, an
 * interaction listener forwards show, playback error and reward results to the AdBaseCallBack, and
 * the ad itself is handed over through getRewardVideoAd. Load failures, playback errors and
 * unverified rewards all end in onError.
 */
package com.xw.dddt.ad.csj

import android.content.Context
import com.benyanyi.loglib.Jlog
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.ad.impl.RewardVideoImpl
import com.xw.dddt.info.UserInfo
import com.oblalio.base.utils.DataUtil

/**
 * 穿山甲激励视频: the loaded ad is handed to the callback, and showing it is left to the caller.
 */
class CsjRewardVideo private constructor(builder: Builder) : RewardVideoImpl {
    /**
     * context, ad native and code id must be set on the Builder; a missing one throws
     * NullPointerException here.
     */
    private val mContext: Context = builder.context!!
    private val mTTAdNative: TTAdNative = builder.mTTAdNative!!
    private val codeID: String = builder.codeID!!
    private val rewardAmount: Int = builder.rewardAmount
    /**
     * A null or empty extra both become "".
     */
    private val extra: String = if (DataUtil.isNotEmpty(builder.extra)) builder.extra!! else ""
    /**
     * The last loaded ad; each successful load overwrites it.
     */
    private var mttRewardVideoAd: TTRewardVideoAd? = null

    override fun open(adBaseCallBack: AdBaseCallBack) {
        Jlog.v("激励视频", codeID)
        // The image size is the screen's pixel size, and the builder's reward amount, the extra
        // and the current user id travel with the request.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeID)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(mContext.resources.displayMetrics.widthPixels,
                mContext.resources.displayMetrics.heightPixels)
            .setRewardAmount(rewardAmount)
            .setUserID(UserInfo.userId)
            .setMediaExtra(extra)
            .setOrientation(TTAdConstant.VERTICAL)
            .build()
        mTTAdNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                Jlog.e("激励视频", "$code\t$message")
                // A load error reaches the caller only as onError; its code and message are just
                // logged.
                adBaseCallBack.onError()
            }

            // The listener is set before the ad goes to the caller, so no playback event is missed.
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                // ad may be null; the safe call then skips the listener and null still reaches
                // getRewardVideoAd.
                mttRewardVideoAd = ad
                ad?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                        // The ad appearing on screen is reported as onRenderSuccess.
                        adBaseCallBack.onRenderSuccess()
                    }

                    override fun onAdVideoBarClick() {
                        Jlog.v("激励视频", "onAdVideoBarClick")
                    }

                    override fun onAdClose() {
                        Jlog.v("激励视频", "onAdClose")
                    }

                    override fun onVideoComplete() {
                        Jlog.v("激励视频", "onVideoComplete")
                    }

                    override fun onVideoError() {
                        adBaseCallBack.onError()
                    }

                    // Success is reported on the reward, not on close.
                    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?) {
                        if (rewardVerify) adBaseCallBack.onSuccess() else adBaseCallBack.onError()
                    }

                    override fun onSkippedVideo() {
                        Jlog.v("激励视频", "onSkippedVideo")
                    }
                })
                // Passes the stored ad, with null as the second argument.
                adBaseCallBack.getRewardVideoAd(mttRewardVideoAd, null)
            }

            // Caching is only logged and reported to no callback.
            override fun onRewardVideoCached() {
                Jlog.v("激励视频", "onRewardVideoCached")
            }
        })
    }

    class Builder {
        internal var context: Context? = null
        internal var mTTAdNative: TTAdNative? = null
        internal var codeID: String? = null
        /**
         * Stays 0 when setRewardAmount is never called.
         */
        internal var rewardAmount = 0
        internal var extra: String? = null
        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setAdNative(ttAdNative: TTAdNative): Builder {
            this.mTTAdNative = ttAdNative
            return this
        }

        fun setCodeID(codeID: String): Builder {
            this.codeID = codeID
            return this
        }

        fun setRewardAmount(rewardAmount: Int): Builder {
            this.rewardAmount = rewardAmount
            return this
        }

        fun setExtra(extra: String?): Builder {
            this.extra = extra
            return this
        }

        /**
         * Builds without checks; the required values are enforced only by the constructor's
         * non-null assertions.
         */
        fun builder(): RewardVideoImpl {
            return CsjRewardVideo(this)
        }
    }
}
