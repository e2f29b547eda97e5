/*
 * open hides the caller's skip view, loads a splash ad with the builder's code id and the screen
 * size, and on load puts the SDK's splash view into the given FrameLayout. The callback hears
 * onRenderSuccess once the view is added, and onError on load error, timeout, null ad, skip or
 * countdown end.
 */
package com.xw.dddt.ad.csj

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.benyanyi.loglib.Jlog
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.ad.impl.SplashImpl

/**
 * 穿山甲开屏广告
 */
class CsjSplash private constructor(builder: Builder) : SplashImpl {
    /**
     * All three must be set on the Builder, or the matching !! throws NullPointerException.
     */
    private val mContext: Context = builder.context!!
    private val mTTAdNative: TTAdNative = builder.mTTAdNative!!
    private val codeID: String = builder.codeID!!
    /**
     * Passed as loadSplashAd's timeout argument.
     */
    private val AD_TIME_OUT = 3000

    override fun open(frameLayout: FrameLayout, skipView: View, adBaseCallBack: AdBaseCallBack) {
        Jlog.v("开屏广告")
        // The SDK shows its own countdown, so the caller's skip view stays hidden.
        skipView.visibility = View.GONE
        // Unlike the reward video slot, this one carries no user id, reward amount or orientation.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeID)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(mContext.resources.displayMetrics.widthPixels,
                mContext.resources.displayMetrics.heightPixels)
            .build()
        mTTAdNative.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            override fun onError(code: Int, message: String?) {
                Jlog.e("开屏广告", "$code\t$message")
                adBaseCallBack.onError()
            }

            override fun onTimeout() {
                Jlog.e("开屏广告", "onTimeout")
                adBaseCallBack.onError()
            }

            override fun onSplashAdLoad(ad: TTSplashAd?) {
                // A null ad counts as failure, so the caller never waits on a load with nothing to
                // show.
                if (ad == null) {
                    adBaseCallBack.onError()
                    return
                }
                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {
                        // Clicks and shows are only logged.
                        Jlog.v("开屏广告", "onAdClicked")
                    }

                    override fun onAdShow(view: View?, type: Int) {
                        Jlog.v("开屏广告", "onAdShow")
                    }

                    // Skipping and the end of the countdown both reach the caller as onError, like
                    // the other splash ads.
                    override fun onAdSkip() {
                        adBaseCallBack.onError()
                    }

                    override fun onAdTimeOver() {
                        adBaseCallBack.onError()
                    }
                })
                // Clearing first leaves only this ad's view in the container.
                frameLayout.removeAllViews()
                frameLayout.addView(ad.splashView)
                // Reported right after adding the view, not on the SDK's onAdShow.
                adBaseCallBack.onRenderSuccess()
            }
        }, AD_TIME_OUT)
    }

    class Builder {
        internal var context: Context? = null
        internal var mTTAdNative: TTAdNative? = null
        internal var codeID: String? = null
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

        /**
         * Builds without checks; missing values surface as NullPointerException in the
         * constructor.
         */
        fun builder(): SplashImpl {
            return CsjSplash(this)
        }
    }
}
