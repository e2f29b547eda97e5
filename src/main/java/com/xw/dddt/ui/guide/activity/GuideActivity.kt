/*
 * Launcher splash screen: it asks the presenter for guide data, stores what arrives in setInitBean
 * app-wide, reloads TopOnReLoad with the returned ad positions, then shows the splash ad at
 * position 1001 before opening MainActivity. If no OAID is cached it also fetches one through
 * MiitHelper and hands it to the presenter. The mForceGoMain flag links onStop to onResume, so a
 * user who leaves while the ad is up goes straight to MainActivity on return, with pending handler
 * work cleared.
 */
package com.xw.dddt.ui.guide.activity

import android.os.Bundle
import android.view.View
import com.benyanyi.loglib.Jlog
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.xw.dddt.R
import com.xw.dddt.ad.AdManager
import com.xw.dddt.ad.callback.AdBaseCallBack
import com.xw.dddt.ad.topon.TopOnReLoad
import com.xw.dddt.application.AppContext
import com.xw.dddt.databinding.GuideModel
import com.xw.dddt.handler.WeakHandler
import com.xw.dddt.info.AppInfo
import com.xw.dddt.ui.guide.model.GuideBean
import com.xw.dddt.ui.guide.presenter.GuidePresenter
import com.xw.dddt.ui.guide.view.IGuideView
import com.xw.dddt.ui.main.activity.MainActivity
import com.xw.dddt.utils.MiitHelper
import com.oblalio.base.activity.BaseActivity
import com.oblalio.base.utils.DeviceInfo

class GuideActivity : BaseActivity<GuideModel, IGuideView, GuidePresenter>(), IGuideView {
    /**
     * Set in onStop; once true, the next onResume skips the rest of the ad and moves to the main
     * screen.
     */
    private var mForceGoMain = false
    private var mWeakHandler: WeakHandler? = null
    override fun createPresenter(): GuidePresenter {
        return GuidePresenter()
    }

    override fun setLayoutID(): Int {
        return R.layout.act_guide
    }

    override fun init(savedInstanceState: Bundle?) {
        // When started on top of an existing task rather than as its root, close at once instead
        // of running the splash again.
        if (!isTaskRoot) {
            finish()
            return
        }
        // Fetched only while no OAID is cached; an empty id is stored as "UNKNOWN", so the value
        // becomes non-null and the fetch is not repeated.
        if (DeviceInfo.oaid == null) {
            MiitHelper { oaid: String ->
                var oaid = oaid
                if (oaid == "") {
                    oaid = "UNKNOWN"
                }
                Jlog.v("MSA OAID by init: ", oaid)
                DeviceInfo.oaid = oaid
                mPresenter!!.initOAID()
            }.getDeviceIds(mContext)
        }
        // init does not wait for the OAID callback; initOAID is called separately once an id
        // arrives.
        mPresenter!!.init()
    }

    override fun setInitBean(guideBean: GuideBean?) {
        // Stored before the null check, so a null bean also overwrites the app-wide value.
        AppContext.setGuideBean(guideBean)
        if (guideBean != null) {
            val adSysPosition = guideBean.ad_sys_position
            if (adSysPosition != null) {
                TopOnReLoad(mContext, adSysPosition).reload()
            }
        }
        Jlog.v(guideBean?.adconfig)
        Jlog.v(guideBean?.ad_sys_position)
        loadAd(guideBean)
    }

    /**
     * A null bean skips the ad entirely and goes straight to the main screen.
     */
    private fun loadAd(guideBean: GuideBean?) {
        if (guideBean != null) {
            AdManager.getInstance().setContext(this)
                .setFrameLayout(viewDataBinding.splashContainer)
                .setPositionID(1001).setSkipView(viewDataBinding.skipView)
                .adCallBack(object : AdBaseCallBack {
                    override fun onError() {
                        goToActivity()
                    }

                    // Same channel rule as the splash-only screen: success navigates only for this
                    // one channel value.
                    override fun onSuccess() {
                        if (AppInfo.channel == "738093") {
                            goToActivity()
                        }
                    }

                    override fun getWeakHandler(handler: WeakHandler?) {
                        mWeakHandler = handler
                    }

                    override fun onRenderSuccess() {
                        viewDataBinding.guideLayout.setBackgroundResource(R.color.color_white)
                        viewDataBinding.guideTitle.visibility = View.VISIBLE
                    }

                    override fun getRewardVideoAd(
                        ttRewardVideoAd: TTRewardVideoAd?,
                        rewardVideoAD: RewardVideoAD?,
                    ) {
                    }
                }).show()
        } else {
            goToActivity()
        }
    }

    override fun onResume() {
        if (mForceGoMain) {
            // Clears everything queued on the ad's handler so nothing from the ad runs after the
            // screen has already moved on.
            if (mWeakHandler != null) {
                mWeakHandler!!.removeCallbacksAndMessages(null)
            }
            goToActivity()
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Set after super.onStop, so any return to this screen forces navigation in onResume.
        mForceGoMain = true
    }

    override fun goToActivity() {
        // Posted to the UI thread so callbacks from any thread may call it; the ad views are
        // removed before finishing.
        runOnUiThread {
            startAct(MainActivity::class.java)
            viewDataBinding.splashContainer.removeAllViews()
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the shared AdManager, which was given this activity as its context.
        AdManager.getInstance().destroy()
    }

    override fun hideStatusBar(): Boolean {
        return true
    }

    override fun openNetBroad(): Boolean {
        return false
    }
}
