/*
 * Shows a splash ad at position 1001 as soon as the screen is created, and closes itself when the
 * ad flow ends without opening any other screen. It reuses the guide layout and presenter but
 * ignores the guide bean, so the ad is the only work done. AdManager is reached through
 * getInstance, set up with chained setters ending in show(), and destroyed again in onDestroy.
 */
package com.xw.dddt.ui.guide.activity

import android.os.Bundle
import android.view.View
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.xw.dddt.R
import com.xw.dddt.ad.AdManager
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.databinding.GuideModel
import com.xw.dddt.handler.WeakHandler
import com.xw.dddt.info.AppInfo
import com.xw.dddt.ui.guide.model.GuideBean
import com.xw.dddt.ui.guide.presenter.GuidePresenter
import com.xw.dddt.ui.guide.view.IGuideView
import com.oblalio.base.activity.BaseActivity

class GuideADActivity : BaseActivity<GuideModel, IGuideView, GuidePresenter>(), IGuideView {
    private var mWeakHandler: WeakHandler? = null
    override fun createPresenter(): GuidePresenter {
        return GuidePresenter()
    }

    /**
     * Left empty because init loads the ad directly and never waits for guide data.
     */
    override fun setInitBean(guideBean: GuideBean?) {}
    override fun setLayoutID(): Int {
        return R.layout.act_guide
    }

    override fun init(savedInstanceState: Bundle?) {
        loadAd()
    }

    /**
     * Wrapped in runOnUiThread so ad callbacks can call it from any thread; this screen only
     * closes and returns to whatever started it.
     */
    override fun goToActivity() {
        runOnUiThread { finish() }
    }

    private fun loadAd() {
        AdManager.getInstance().setContext(this)
            .setFrameLayout(viewDataBinding.splashContainer)
            .setPositionID(1001).setSkipView(viewDataBinding.skipView)
            .adCallBack(object : AdBaseCallBack {
                override fun onError() {
                    goToActivity()
                }

                // Success closes the screen only for the one channel value compared here; for any
                // other channel this callback leaves the screen open.
                override fun onSuccess() {
                    if (AppInfo.channel == "738093") {
                        goToActivity()
                    }
                }

                override fun getWeakHandler(handler: WeakHandler?) {
                    mWeakHandler = handler
                }

                // Once the ad has rendered, the white background and the title are revealed around
                // it.
                override fun onRenderSuccess() {
                    viewDataBinding.guideLayout.setBackgroundResource(R.color.color_white)
                    viewDataBinding.guideTitle.visibility = View.VISIBLE
                }

                // Empty: this screen only shows a splash ad, so reward-video objects are not kept.
                override fun getRewardVideoAd(
                    ttRewardVideoAd: TTRewardVideoAd?,
                    rewardVideoAD: RewardVideoAD?,
                ) {
                }
            }).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The singleton was given this activity as its context, so it is torn down together with
        // the activity.
        AdManager.getInstance().destroy()
    }

    override fun hideStatusBar(): Boolean {
        return true
    }

    override fun openNetBroad(): Boolean {
        return false
    }
}
