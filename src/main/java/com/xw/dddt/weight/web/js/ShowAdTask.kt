/*
 * Places one ad inside the bridge's web view and asks AdManager to fill it, as a Runnable built
 * from the page's request. The RelativeLayout container is created once and kept on H5JsInterface,
 * so later runs reuse and empty it instead of stacking new layouts. The task is also the ad
 * callback: only onError acts, hiding the container and clearing adShow.
 */
package com.xw.dddt.weight.web.js

import android.view.View
import android.view.ViewGroup
import android.widget.AbsoluteLayout
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.xw.dddt.ad.AdManager
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.handler.WeakHandler

/**
 * 广告: shows the ad of the position over the page, offsetTop CSS pixels from its top (the layout is a
 * child of the web view, so it scrolls with the page); a failed ad is taken away again.
 */
internal class ShowAdTask(val jsInterface: H5JsInterface,
                          val data: String,
                          val positionId: Int,
                          val offsetTop: Double) : Runnable, AdBaseCallBack {
    override fun run() {
        // Throws if the bridge has no web view.
        val webView = jsInterface.mWebView!!
        if (jsInterface.relativeLayout == null) {
            jsInterface.relativeLayout = RelativeLayout(webView.context)
            webView.addView(jsInterface.relativeLayout)
        }
        val layout = jsInterface.relativeLayout!!
        // offsetTop is in CSS pixels and is scaled by density to device pixels, e.g. 100 at
        // density 2.0 gives y = 200.
        layout.layoutParams = AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, 0, (offsetTop * webView.resources.displayMetrics.density).toInt())
        // Drops the previous ad so only the newest position shows in the shared container.
        layout.removeAllViews()
        val frameLayout = FrameLayout(webView.context)
        layout.addView(frameLayout, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT))
        layout.visibility = View.VISIBLE
        // adShow stays true until onError resets it; a successful ad leaves it set.
        jsInterface.adShow = true
        AdManager.getInstance()
            .setContext(webView.context)
            .setPositionID(positionId)
            .setFrameLayout(frameLayout)
            .adCallBack(this)
            .show()
    }

    /**
     * A failed ad hides the container but leaves it attached, so the next run can reuse it.
     */
    override fun onError() {
        jsInterface.adShow = false
        jsInterface.relativeLayout?.visibility = View.GONE
    }

    override fun onSuccess() {
    }

    override fun onRenderSuccess() {
    }

    override fun getWeakHandler(handler: WeakHandler?) {
    }

    override fun getRewardVideoAd(ttRewardVideoAd: TTRewardVideoAd?, rewardVideoAD: RewardVideoAD?) {
    }
}
