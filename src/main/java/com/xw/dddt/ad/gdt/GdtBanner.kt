/*
 * Shows a banner from the UnifiedBannerView SDK in the caller's FrameLayout and passes its events
 * to an AdBaseCallBack. Builder must have codeID and appId set before builder(), or the
 * constructor's !! throws. Each show() destroys the previous banner and creates a new one whose
 * listener clears or reveals the container. It then sizes the banner, attaches it and starts the
 * load. destroy() releases only the latest banner.
 */
package com.xw.dddt.ad.gdt

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.benyanyi.loglib.Jlog
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.ad.impl.BannerImpl

/**
 * 优量汇横幅广告. The builder takes no context, so the container's context is used; it must be an
 * Activity.
 */
class GdtBanner private constructor(builder: Builder) : BannerImpl {
    private val codeID: String = builder.codeID!!
    private val appId: String = builder.appId!!
    private val margin: Float = builder.margin
    /**
     * The banner from the latest show(); it is replaced on each call.
     */
    private var bannerView: UnifiedBannerView? = null

    override fun show(frameLayout: FrameLayout, adBaseCallBack: AdBaseCallBack) {
        // Frees the previous banner first, so repeated show() calls keep one live view.
        bannerView?.destroy()
        // Throws ClassCastException when the container's context is not an Activity itself.
        bannerView = UnifiedBannerView(frameLayout.context as Activity, codeID, object : UnifiedBannerADListener {
            override fun onNoAD(error: AdError?) {
                Jlog.e("横幅广告", "${error?.errorCode}\t${error?.errorMsg}")
                // Visibility is left as it was; only the children are cleared.
                frameLayout.removeAllViews()
                adBaseCallBack.onError()
            }

            override fun onADReceive() {
                frameLayout.visibility = View.VISIBLE
                adBaseCallBack.onRenderSuccess()
            }

            override fun onADExposure() {
                // Exposure, not receipt, counts as success, so onRenderSuccess comes before
                // onSuccess.
                adBaseCallBack.onSuccess()
            }

            override fun onADClosed() {
                frameLayout.removeAllViews()
                frameLayout.visibility = View.GONE
            }

            override fun onADClicked() {
                Jlog.v("横幅广告", "onADClicked")
            }
        })
        // Width is the screen width less the margin on both sides, at a 640x100 ratio.
        val dm = frameLayout.context.resources.displayMetrics
        // Example: margin 10 dp at density 3 gives a side of 30 px; a 1080 px screen gives width
        // 1020 and height 1020 / 6.4 = 159.375, truncated to 159.
        val side = (margin * dm.density).toInt()
        val width = dm.widthPixels - 2 * side
        val params = FrameLayout.LayoutParams(width, (width / 6.4f).toInt())
        params.setMargins(side, 0, side, 0)
        // Also removes the banner destroyed above.
        frameLayout.removeAllViews()
        frameLayout.addView(bannerView, params)
        // The load starts only after the view is in the container with its size.
        bannerView!!.loadAD()
    }

    override fun destroy() {
        bannerView?.destroy()
    }

    class Builder {
        internal var codeID: String? = null
        internal var appId: String? = null
        /**
         * In dp; the default 0 gives a full-screen-width banner.
         */
        internal var margin = 0f
        fun setCodeID(codeID: String): Builder {
            this.codeID = codeID
            return this
        }

        fun setAppID(appId: String): Builder {
            this.appId = appId
            return this
        }

        fun setMargin(margin: Float): Builder {
            this.margin = margin
            return this
        }

        fun builder(): BannerImpl {
            return GdtBanner(this)
        }
    }
}
