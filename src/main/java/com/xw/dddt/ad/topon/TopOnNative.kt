/*
 * Loads a TopOn native ad, draws it with NativeRender into the caller's container, and reports
 * impressions, clicks and load failures to Umeng with posId and codeId. Each show() builds a fresh
 * ATNative, sets the image-width extra and then requests. On load, the listener swaps in the new
 * NativeAd, destroying the old one, then renders and attaches it. destroy() releases only the
 * current NativeAd. Builder must have context, posId and codeID set, or builder() throws at the !!
 * reads.
 */
package com.xw.dddt.ad.topon

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.benyanyi.loglib.Jlog
import com.umeng.analytics.MobclickAgent
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.ad.impl.NativeImpl

/**
 * TopOn native banner, drawn by NativeRender into the caller's container.
 */
internal class TopOnNative private constructor(builder: Builder) : NativeImpl {

    /**
     * The SDK, the renderer and analytics all use this context, not the container's.
     */
    private val context: Context = builder.context!!

    private val posId: Int = builder.posId!!

    private val codeId: String = builder.codeID!!

    private val margin: Float = builder.margin

    /**
     * Replaced on each show().
     */
    private var atNative: ATNative? = null

    /**
     * The ad on screen; destroyed when a newer one loads or on destroy().
     */
    private var nativeAd: NativeAd? = null

    override fun show(frameLayout: FrameLayout, adBaseCallBack: AdBaseCallBack) {
        atNative = ATNative(context, codeId, object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                val ad = atNative?.nativeAd
                // A load callback with no ad is reported like a failure.
                if (ad == null) {
                    adBaseCallBack.onError()
                    return
                }
                // The old ad is destroyed only once a new one exists, so a failed reload keeps the
                // shown ad.
                nativeAd?.destroy()
                nativeAd = ad
                ad.setNativeEventListener(object : ATNativeEventListener {
                    override fun onAdImpressed(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                        val map: MutableMap<String, Any?> = HashMap()
                        // All three events carry the same adid and toponid pair.
                        map["adid"] = posId
                        map["toponid"] = codeId
                        MobclickAgent.onEventObject(context, "adBannerShow", map)
                        // Success follows impression; onRenderSuccess has already fired at attach
                        // time.
                        adBaseCallBack.onSuccess()
                    }

                    override fun onAdClicked(view: ATNativeAdView?, atAdInfo: ATAdInfo?) {
                        val map: MutableMap<String, Any?> = HashMap()
                        map["adid"] = posId
                        map["toponid"] = codeId
                        MobclickAgent.onEventObject(context, "adBannerClick", map)
                    }
                })
                val render = NativeRender(context)
                val adView = ATNativeAdView(context)
                ad.renderAdView(adView, render)
                // getClickView must be non-null after renderAdView, or the !! throws inside this
                // callback.
                ad.prepare(adView, render.getClickView()!!)
                frameLayout.removeAllViews()
                // Full width, with height taken from the rendered content.
                frameLayout.addView(adView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT))
                frameLayout.visibility = View.VISIBLE
                adBaseCallBack.onRenderSuccess()
            }

            override fun onNativeAdLoadFail(adError: AdError?) {
                val map: MutableMap<String, Any?> = HashMap()
                map["adid"] = posId
                map["toponid"] = codeId
                // The error entry is added only when the SDK supplies one.
                if (adError != null) {
                    map["error"] = adError
                }
                MobclickAgent.onEventObject(context, "adError", map)
                Jlog.v("TopOnNative", "onNativeAdLoadFail:${adError?.printStackTrace()}")
                adBaseCallBack.onError()
            }
        })
        // The image width is the screen width less the margin on both sides, in px.
        val dm = context.resources.displayMetrics
        val map = HashMap<String, Any?>()
        // The product is truncated once. Example: margin 12 dp at density 2.75 gives 66, so a 1080
        // px screen gives 1014.
        map["tt_image_width"] = dm.widthPixels - (2 * margin * dm.density).toInt()
        map["tt_image_height"] = 0
        atNative!!.setLocalExtra(map)
        // Extras are set before the request so this load uses them.
        atNative!!.makeAdRequest()
    }

    override fun destroy() {
        nativeAd?.destroy()
    }

    internal class Builder {
        internal var context: Context? = null
        internal var posId: Int? = null
        internal var codeID: String? = null
        internal var margin: Float = 0f

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setPosID(posID: Int): Builder {
            this.posId = posID
            return this
        }

        fun setCodeId(codeID: String): Builder {
            this.codeID = codeID
            return this
        }

        fun setMargin(margin: Float): Builder {
            this.margin = margin
            return this
        }

        fun builder(): NativeImpl {
            return TopOnNative(this)
        }
    }
}
