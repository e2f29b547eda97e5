/*
 * Shows a TopOn banner and reports its events to Umeng analytics. The Builder collects context,
 * position id and unit id; the constructor unwraps each with !!, so builder() throws
 * NullPointerException if any setter was skipped. Each show call creates a new banner view, adds
 * it to the given layout at screen width, registers the listener and then loads the ad; the
 * listener tags every analytics event with both ids.
 */
package com.xw.dddt.ad.topon

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.umeng.analytics.MobclickAgent
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.ad.impl.BannerImpl

internal class TopOnBanner private constructor(builder: Builder) : BannerImpl {

    private val context: Context = builder.context!!

    private val posId: Int = builder.posId!!

    private val codeId: String = builder.codeID!!

    override fun show(frameLayout: FrameLayout, adBaseCallBack: AdBaseCallBack) {
        val bannerView = ATBannerView(context)
        bannerView.setUnitId(codeId)
        val dm = context.resources.displayMetrics
        val width = dm.widthPixels
        frameLayout.addView(
            bannerView as View,
            FrameLayout.LayoutParams(width, (width / 6.4f).toInt())
        )
        bannerView.setBannerAdListener(object : ATBannerListener {
            override fun onBannerLoaded() {
                // Loading reports onRenderSuccess; onSuccess follows only when the banner is
                // actually shown.
                adBaseCallBack.onRenderSuccess()
            }
            override fun onBannerFailed(adError: AdError?) {
                val map: MutableMap<String, Any?> = HashMap()
                map["adid"] = posId
                map["toponid"] = codeId
                if (adError != null) {
                    // The error is recorded only when the SDK supplies one; onError is called
                    // either way.
                    map["error"] = adError
                }
                MobclickAgent.onEventObject(context, "adError", map)
                adBaseCallBack.onError()
            }

            override fun onBannerClicked(atAdInfo: ATAdInfo) {
                val map: MutableMap<String, Any?> = HashMap()
                map["adid"] = posId
                map["toponid"] = codeId
                MobclickAgent.onEventObject(context, "adBannerClick", map)
            }

            override fun onBannerShow(atAdInfo: ATAdInfo) {
                val map: MutableMap<String, Any?> = HashMap()
                map["adid"] = posId
                map["toponid"] = codeId
                MobclickAgent.onEventObject(context, "adBannerShow", map)
                adBaseCallBack.onSuccess()
            }

            override fun onBannerClose(atAdInfo: ATAdInfo) {
                // Closing removes the banner from whatever layout holds it, leaving the container
                // empty.
                if (bannerView.parent != null) {
                    (bannerView.parent as ViewGroup).removeView(bannerView as View)
                }
            }

            // Refresh results are ignored and never reach the callback.
            override fun onBannerAutoRefreshed(atAdInfo: ATAdInfo) {}
            override fun onBannerAutoRefreshFail(adError: AdError?) {}
        })
        bannerView.loadAd()
    }

    override fun destroy() {}

    internal class Builder {
        /**
         * All fields stay null until their setter runs; no setter validates its input.
         */
        internal var context: Context? = null
        internal var posId: Int? = null

        internal var codeID: String? = null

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

        fun builder(): BannerImpl {
            return TopOnBanner(this)
        }

    }
}
