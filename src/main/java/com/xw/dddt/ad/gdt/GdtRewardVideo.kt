/*
 * Loads a reward video ad for one position and reports the result to an AdBaseCallBack. A Builder
 * supplies context, app id, position id, reward amount and extra. Construction throws
 * NullPointerException if context, app id or position id was never set. open creates the SDK's
 * RewardVideoAD with a listener, clears the three status flags and starts loading. The listener
 * hands the loaded ad back through getRewardVideoAd, reports rendering when the ad is shown, and
 * on close reports success only if onReward fired before it.
 */
package com.xw.dddt.ad.gdt

import android.content.Context

import com.benyanyi.loglib.Jlog
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.ad.impl.RewardVideoImpl
import com.oblalio.base.utils.DataUtil

class GdtRewardVideo private constructor(builder: Builder) : RewardVideoImpl {
    private var mContext: Context
    private var rewardVideoAD: RewardVideoAD? = null
    private val appId: String
    private var extra: String
    private var adLoaded = false //视频是否加载完成
    private var videoCached = false //视频是否下载完成
    private var rewarded = false //是否已获得奖励
    private var rewardAmount = 0
    private val posId: String

    init {
        mContext = builder.context!!
        appId = builder.appId!!
        posId = builder.posId!!
        rewardAmount = builder.rewardAmount
        // A null or empty extra becomes an empty string, so this field is never null after
        // construction.
        extra = if (DataUtil.isNotEmpty(builder.extra)) builder.extra!! else ""
    }

    class Builder {
        internal var context: Context? = null
        internal var appId: String? = null
        internal var posId: String? = null
        internal var rewardAmount = 0
        internal var extra: String? = null

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setAppID(appId: String): Builder {
            this.appId = appId
            return this
        }

        fun setPosId(posId: String): Builder {
            this.posId = posId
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

        fun builder(): RewardVideoImpl {
            return GdtRewardVideo(this)
        }
    }

    override fun open(adBaseCallBack: AdBaseCallBack) {
        Jlog.v("激励视频鸭$appId\t$posId")
        rewardVideoAD = RewardVideoAD(mContext, posId, object : RewardVideoADListener {
            override fun onADLoad() {
                Jlog.v( "激励视频鸭onADLoad")
                adLoaded = true
                // The ad object is handed to the caller at this point, and nothing in this class
                // calls show on it itself.
                adBaseCallBack.getRewardVideoAd(null, rewardVideoAD)
            }

            override fun onVideoCached() {
                videoCached = true
                Jlog.v( "激励视频鸭onVideoCached")
            }

            override fun onADShow() {
                Jlog.v( "激励视频鸭onADShow")
                adBaseCallBack.onRenderSuccess()
            }

            override fun onReward() {
                Jlog.v( "激励视频鸭onReward")
                rewarded = true
            }

            override fun onADExpose() {
                Jlog.v( "激励视频鸭onADExpose")
            }

            override fun onADClick() {
                rewardVideoAD!!.exts
                Jlog.v( "激励视频鸭onADClick")
            }

            override fun onVideoComplete() {
                Jlog.v( "激励视频鸭onVideoComplete")
            }

            override fun onADClose() {
                Jlog.v( "激励视频鸭onADClose")
                // Success is signalled on close, not in onReward, and only once the reward was earned.
                if (rewarded) adBaseCallBack.onSuccess() else adBaseCallBack.onError()
            }

            // Any load or playback error ends the flow through onError, the same callback that a
            // close without reward uses.
            override fun onError(error: AdError?) {
                Jlog.e( "激励视频鸭onError", error)
                Jlog.v( "激励视频鸭onError")
                adBaseCallBack.onError()
            }
        })
        // The flags are reset on every open, before loadAD, so a repeated open does not carry over
        // a reward or load state from the previous ad.
        adLoaded = false
        videoCached = false
        rewarded = false
        rewardVideoAD!!.loadAD()
    }
}
