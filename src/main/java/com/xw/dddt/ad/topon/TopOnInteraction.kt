/*
 * Loads and shows one interstitial ad for one position, and reports what happens to the caller and
 * to analytics. show() creates a new ATInterstitial, attaches a listener, then either shows an ad
 * that is already cached or starts a load whose onInterstitialAdLoaded callback shows it. Load and
 * video failures call onError, video start calls onRenderSuccess, and close calls onSuccess. Show,
 * click and failure events are also sent as analytics events tagged with the position id and code
 * id.
 */
package com.xw.dddt.ad.topon

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.benyanyi.loglib.Jlog
import com.umeng.analytics.MobclickAgent
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.ad.impl.InteractionImpl

/**
 * Construction throws a NullPointerException unless the builder received a context, a position id
 * and a code id, because each one is unwrapped with !! here.
 */
internal class TopOnInteraction private constructor(builder: Builder) : InteractionImpl {

    private var mContext: Context = builder.context!!
    private var mInterstitialAd: ATInterstitial? = null
    private val posId: Int = builder.posId!!
    private val codeId: String = builder.codeId!!

    override fun show(frameLayout: FrameLayout?, adBaseCallBack: AdBaseCallBack) {
        // Every call replaces any earlier ad object, so the listener and the ready check below
        // always act on this call's instance.
        mInterstitialAd = ATInterstitial(mContext, codeId)
        //设置插屏广告请求的监听回调
        mInterstitialAd!!.setAdListener(object : ATInterstitialListener {
            override fun onInterstitialAdLoaded() {
                if (mInterstitialAd != null) {
                    //在插屏广告加载成功后，在合适的时机进行广告展示
                    mInterstitialAd!!.show(mContext as Activity)
                }
                Jlog.v("TopOnInteraction", "onInterstitialAdLoaded")
            }

            // A load failure gives the caller onError and logs an adError event with both ids,
            // plus the error object when one is given.
            override fun onInterstitialAdLoadFail(adError: AdError?) {
                adBaseCallBack.onError()
                val pro = HashMap<String, Any>()
                pro["adid"] = posId
                pro["toponid"] = codeId
                if (adError != null) {
                    pro["error"] = adError
                }
                MobclickAgent.onEventObject(mContext, "adError", pro)
                Jlog.v("TopOnInteraction", "onInterstitialAdLoadFail:${adError?.printStackTrace()}")
            }

            override fun onInterstitialAdClicked(entity: ATAdInfo) {
                val pro = HashMap<String, Any>()
                pro["adid"] = posId
                pro["toponid"] = codeId
                MobclickAgent.onEventObject(mContext, "adInteractionClick", pro)
                Jlog.v("TopOnInteraction", "onInterstitialAdClicked:$entity")
            }

            override fun onInterstitialAdShow(entity: ATAdInfo) {
                val pro = HashMap<String, Any>()
                pro["adid"] = posId
                pro["toponid"] = codeId
                MobclickAgent.onEventObject(mContext, "adInteractionShow", pro)
                Jlog.v("TopOnInteraction", "onInterstitialAdShow:$entity")
            }

            // Closing the ad, not showing it, is what counts as success for the caller.
            override fun onInterstitialAdClose(entity: ATAdInfo) {
                adBaseCallBack.onSuccess()
                Jlog.v("TopOnInteraction", "onInterstitialAdClose:$entity")
            }

            // Video start is the point at which the caller learns the ad rendered.
            override fun onInterstitialAdVideoStart(entity: ATAdInfo) {
                adBaseCallBack.onRenderSuccess()
                Jlog.v("TopOnInteraction", "onInterstitialAdVideoStart:$entity")
            }

            override fun onInterstitialAdVideoEnd(entity: ATAdInfo) {
                Jlog.v("TopOnInteraction", "onInterstitialAdVideoEnd:$entity")
            }

            // A playback failure is reported the same way as a load failure, under the same
            // adError event name.
            override fun onInterstitialAdVideoError(adError: AdError?) {
                adBaseCallBack.onError()
                val pro = HashMap<String, Any>()
                pro["adid"] = posId
                pro["toponid"] = codeId
                if (adError != null) {
                    pro["error"] = adError
                }
                MobclickAgent.onEventObject(mContext, "adError", pro)
                Jlog.v("TopOnInteraction", "onInterstitialAdVideoError:${adError?.printStackTrace()}")
            }

        })
        //判断当前是否插屏广告请求加载成功并且还未展示
        if (mInterstitialAd?.isAdReady == true) {
            // 在插屏广告加载成功后，在合适的时机进行广告展示
            mInterstitialAd?.show(mContext as Activity)
        } else {
            //此时没有缓存，重新load广告，或者等待插屏广告请求的回调（onInterstitialAdLoaded）后进行广告展示
            mInterstitialAd?.load()
        }
    }


    override fun destroy() {

    }

    class Builder {
        internal var context: Context? = null
        internal var posId: Int? = null
        internal var codeId: String? = null

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setPosID(posId: Int): Builder {
            this.posId = posId
            return this
        }

        fun setCodeId(codeID: String): Builder {
            this.codeId = codeID
            return this
        }


        /**
         * Setters return the builder so calls can be chained, but all three must be called before
         * this or construction fails.
         */
        fun builder(): InteractionImpl {
            return TopOnInteraction(this)
        }
    }
}
