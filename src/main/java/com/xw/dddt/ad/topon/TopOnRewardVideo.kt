/*
 * Wraps a rewarded-video ad unit behind RewardVideoImpl. A Builder collects the context, position
 * id, code id, scene id and extra, and the private constructor's init copies them. Each open()
 * call creates a fresh ATRewardVideoAd with its own listener. If the ad is already ready it is
 * shown at once; otherwise it is loaded, and the loaded callback shows it. The isShow and rewarded
 * flags link open() to the listener: open() resets both, onReward sets rewarded, and the close
 * callback turns that flag into onSuccess or onError. Failures, play starts and clicks are also
 * sent as analytics events keyed by position id and code id.
 */
package com.xw.dddt.ad.topon

import android.app.Activity
import android.content.Context

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.benyanyi.loglib.Jlog
import com.umeng.analytics.MobclickAgent
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.ad.impl.RewardVideoImpl
import com.oblalio.base.utils.DataUtil

/**
 * TopOn激励视频
 */
class TopOnRewardVideo private constructor(builder: Builder) : RewardVideoImpl {
    /**
     * Must be an Activity, because open() casts it to Activity for both creating and showing the
     * ad; any other Context throws ClassCastException.
     */
    private var mContext: Context? = null
    private val posId: Int
    private val codeId: String
    private var sceneId: String?
    private var extra: String
    private var mRewardVideoAd: ATRewardVideoAd? = null
    /**
     * Set by open() and cleared on close; the loaded callback shows the ad only while this is
     * true.
     */
    private var isShow = false
    /**
     * Reset on every open(); only onReward sets it, and the close callback reads it to choose
     * between success and error.
     */
    private var rewarded = false
    override fun open(adBaseCallBack: AdBaseCallBack) {
        isShow = true
        rewarded = false
        // Each call replaces the previous ad object, and the listener reads the mRewardVideoAd
        // field, so it always acts on the most recently created object.
        mRewardVideoAd = ATRewardVideoAd(mContext as Activity, codeId)
        mRewardVideoAd!!.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() {
                if (isShow) {
                    if (null != mRewardVideoAd) {
                        mRewardVideoAd!!.show()
                    }
                }
                Jlog.e("topon", "onRewardedVideoAdLoaded")
            }

            override fun onRewardedVideoAdFailed(adError: AdError) {
                // On a load failure the caller gets onError, and an adError event records both ids
                // and the SDK error.
                adBaseCallBack.onError()
                val map: MutableMap<String, Any?> = HashMap()
                map["adid"] = posId
                map["toponid"] = codeId
                map["error"] = adError
                MobclickAgent.onEventObject(mContext, "adError", map)
                Jlog.e("topon", "onRewardedVideoAdFailed error:" + adError.printStackTrace())
            }

            override fun onRewardedVideoAdPlayStart(entity: ATAdInfo) {
                // onRenderSuccess fires when playback starts, not when loading finishes.
                adBaseCallBack.onRenderSuccess()
                val map: MutableMap<String, Any?> = HashMap()
                map["adid"] = posId
                map["toponid"] = codeId
                MobclickAgent.onEventObject(mContext, "adVideoShow", map)
                Jlog.e("topon", "onRewardedVideoAdPlayStart:\n$entity")
            }

            override fun onRewardedVideoAdPlayEnd(entity: ATAdInfo) {
                Jlog.e("topon", "onRewardedVideoAdPlayEnd:\n$entity")
            }

            override fun onRewardedVideoAdPlayFailed(adError: AdError, entity: ATAdInfo) {
                adBaseCallBack.onError()
                val map: MutableMap<String, Any?> = HashMap()
                map["adid"] = posId
                map["toponid"] = codeId
                map["error"] = adError
                MobclickAgent.onEventObject(mContext, "adError", map)
                Jlog.e("topon", "onRewardedVideoAdPlayFailed error:" + adError.printStackTrace())
            }

            override fun onRewardedVideoAdClosed(entity: ATAdInfo) {
                // Closing reports onSuccess only once onReward fired.
                if (rewarded) adBaseCallBack.onSuccess() else adBaseCallBack.onError()
                // Clearing the flag stops a later loaded callback from showing the ad again after
                // it was closed.
                isShow = false
                Jlog.e("topon", "onRewardedVideoAdClosed:\n$entity")
            }

            override fun onRewardedVideoAdPlayClicked(entity: ATAdInfo) {
                val map: MutableMap<String, Any?> = HashMap()
                map["adid"] = posId
                map["toponid"] = codeId
                MobclickAgent.onEventObject(mContext, "adVideoClick", map)
                Jlog.e("topon", "onRewardedVideoAdPlayClicked:\n$entity")
            }

            override fun onReward(entity: ATAdInfo) {
                Jlog.e("topon", "onReward:\n$entity")
                rewarded = true
            }

        })
        // In the ready branch sceneId, which may be null, is passed straight to show; in the other
        // branch load() runs, and onRewardedVideoAdLoaded finishes the job.
        if (null != mRewardVideoAd && mRewardVideoAd!!.isAdReady) {
            Jlog.v("toponSceneId", sceneId)
            if (null != mRewardVideoAd) {
                mRewardVideoAd!!.show(mContext as Activity, sceneId)
            }
        } else {
            if (null != mRewardVideoAd) {
                mRewardVideoAd!!.load()
            }
        }
    }

    class Builder {
        internal lateinit var context: Context
        internal var posId: Int? = null
        internal var codeID: String? = null

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setPosID(posId: Int): Builder {
            this.posId = posId
            return this
        }

        fun setCodeId(codeID: String): Builder {
            this.codeID = codeID
            return this
        }

        fun setSceneId(sceneId: String?): Builder {
            this.sceneId = sceneId
            return this
        }

        fun setExtra(extra: String?): Builder {
            this.extra = extra
            return this
        }

        /**
         * Both fields are optional; a null sceneId reaches show unchanged, while init replaces a
         * null extra.
         */
        internal var sceneId: String? = null
        internal var extra: String? = null

        fun builder(): RewardVideoImpl {
            return TopOnRewardVideo(this)
        }
    }

    init {
        mContext = builder.context
        // Position and code id are required, so !! throws NullPointerException if setPosID or
        // setCodeId was skipped; a missing context fails instead when the lateinit field is read.
        posId = builder.posId!!
        codeId = builder.codeID!!
        sceneId = builder.sceneId
        // When the builder value is null or DataUtil reports it empty, extra falls back to an
        // empty string, so the field is never null.
        extra = if (DataUtil.isNotEmpty(builder.extra)) builder.extra!!
        else ""
    }
}
