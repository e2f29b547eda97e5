/*
 * Wraps a splash ad unit behind SplashImpl, using a Builder whose context, position id and code id
 * are all required by init. open() hides the caller's skip view and sizes the container to the
 * full display. It then builds an ATSplashAd bound to that container, with request info for one
 * extra ad source. The listener maps SDK events onto the caller's AdBaseCallBack: loaded becomes
 * onRenderSuccess, and both no-ad and dismiss become onError. Shows and clicks go only to
 * analytics and the log.
 */
package com.xw.dddt.ad.topon

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.network.toutiao.TTATRequestInfo
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdListener
import com.benyanyi.loglib.Jlog
import com.umeng.analytics.MobclickAgent
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.ad.impl.SplashImpl

/**
 * TopON 开屏广告
 */
class TopOnSplash private constructor(builder: Builder) : SplashImpl {
    private val codeId: String
    private val posId: Int
    /**
     * Cast to Activity when the ATSplashAd is created, so the builder must be given an Activity.
     */
    private val context: Context
    private var splashAd: ATSplashAd? = null
    private val SKIP_TEXT = "点击跳过 %d"

    class Builder {
        internal var context: Context? = null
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

        fun builder(): SplashImpl {
            return TopOnSplash(this)
        }
    }

    override fun open(frameLayout: FrameLayout, skipView: View, adBaseCallBack: AdBaseCallBack) {
        skipView.visibility = View.GONE

        //容器宽高设为屏幕宽高
        val layoutParams = frameLayout.layoutParams
        // Changes the container's existing layout params in place, so frameLayout must already
        // have params or this line throws; on a 1080×2340 display, for example, the width becomes
        // 1080 and the height 2340.
        layoutParams.width = context.resources.displayMetrics.widthPixels
        layoutParams.height = context.resources.displayMetrics.heightPixels
        /**
         * 选填，配置穿山甲开屏广告。用于穿山甲开屏。
         */
        val info = TTATRequestInfo("PANGLE_APP_ID", "PANGLE_SLOT_ID", false)

        info.adSourceId = "AD_SOURCE_ID"

        // 创建ATSplashAd对象
        splashAd = ATSplashAd(context as Activity, frameLayout, codeId, info,
            object : ATSplashAdListener {
                override fun onAdLoaded() {
                    adBaseCallBack.onRenderSuccess()
                    Jlog.v("开屏广告", "onAdLoaded")
                }

                override fun onNoAdError(adError: AdError?) {
                    // adError is nullable, and String concatenation turns a missing code or
                    // description into the text null instead of throwing.
                    Jlog.e("开屏广告", adError?.code + "\t" + adError?.desc)
                    val map: MutableMap<String, Any?> = HashMap()
                    map["adid"] = posId
                    map["toponid"] = codeId
                    // The error is added only when present, so the event may carry just the two
                    // ids.
                    if (adError != null) {
                        map["error"] = adError
                    }
                    MobclickAgent.onEventObject(context, "adError", map)
                    adBaseCallBack.onError()
                }

                override fun onAdShow(adInfo: ATAdInfo?) {
                    val map: MutableMap<String, Any?> = HashMap()
                    map["adid"] = posId
                    map["toponid"] = codeId
                    MobclickAgent.onEventObject(context, "adSplashShow", map)
                    Jlog.v("开屏广告", "onAdShow")
                }

                override fun onAdClick(adInfo: ATAdInfo?) {
                    val map: MutableMap<String, Any?> = HashMap()
                    map["adid"] = posId
                    map["toponid"] = codeId
                    MobclickAgent.onEventObject(context, "adSplashClick", map)
                    Jlog.v("开屏广告", "onADClicked")
                }

                override fun onAdDismiss(adInfo: ATAdInfo?) {
                    Jlog.v("开屏广告", "onADDismissed")
                    // Dismissal reports onError, the same signal the caller gets for a failed
                    // load.
                    adBaseCallBack.onError()
                }

                override fun onAdTick(millSeconds: Long) {
                    Jlog.v("开屏广告", "onAdTick")
                }
            })
    }

    init {
        // All three builder values are required; if any one was never set, !! throws
        // NullPointerException here.
        context = builder.context!!
        posId = builder.posId!!
        codeId = builder.codeID!!
    }
}
