/*
 * Builds the settings screen. It shows or hides sign-out, the app version and the cache size, and
 * wires each row to an action. Every click handler first drops rapid repeat taps through
 * OnClickTime.isFastDoubleClick. Sign-out revokes WeChat authorization, clears the stored user and
 * login flags, re-initialises the presenter and closes the screen. The about, agreement and
 * privacy rows all open WebActivity through startWeb.
 */
package com.xw.dddt.ui.setting.activity

import android.os.Bundle
import android.view.View
import com.benyanyi.loglib.Jlog
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xw.dddt.R
import com.xw.dddt.application.AppContext
import com.xw.dddt.config.Code
import com.xw.dddt.databinding.SettingModel
import com.xw.dddt.info.AppInfo
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.login.type.activity.TypeActivity
import com.xw.dddt.ui.setting.presenter.SettingPresenter
import com.xw.dddt.ui.setting.view.ISettingView
import com.xw.dddt.ui.user.activity.UserActivity
import com.xw.dddt.ui.web.activity.WebActivity
import com.xw.dddt.utils.UpdateUtils
import com.oblalio.base.activity.BaseSwipeActivity
import com.oblalio.base.utils.AppUtils
import com.oblalio.base.utils.CleanDataUtils
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.OnClickTime

class SettingActivity : BaseSwipeActivity<SettingModel, ISettingView, SettingPresenter>(), ISettingView {
    override fun setLayoutID(): Int {
        return R.layout.act_setting
    }

    override fun createPresenter(): SettingPresenter {
        return SettingPresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        // Sign-out is visible only for a stored, non-temporary user; an absent or temporary user
        // gets it hidden.
        if (UserInfo.getUserInfo() != null && !UserInfo.isTemporaryUser()) {
            viewDataBinding.signOut.visibility = View.VISIBLE
        } else {
            viewDataBinding.signOut.visibility = View.GONE
        }
        viewDataBinding.versionTv.text = AppUtils.getVersionName()
        viewDataBinding.cacheTv.text = CleanDataUtils.getTotalCacheSize(mContext)

        viewDataBinding.close.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                finish()
            }
        }

        viewDataBinding.user.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                // When toLogin reports true, the user goes to the login-type screen; otherwise
                // they go to the user page.
                if (UserInfo.toLogin()) {
                    startAct(TypeActivity::class.java)
                } else {
                    startAct(UserActivity::class.java)
                }
            }
        }

        viewDataBinding.signOut.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                // The authorization removal reports back through callbacks that only log. The
                // local sign-out steps below run right away and do not wait for the outcome.
                UMShareAPI.get(mContext).deleteOauth(mActivity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                    override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
                        Jlog.v("退出登录", data)
                    }

                    override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                        Jlog.v("退出登录", action)

                    }

                    override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                        Jlog.v("退出登录", t)

                    }

                    override fun onStart(platform: SHARE_MEDIA?) {
                        Jlog.v("退出登录")

                    }

                })
                // Clears the stored user and the login and sign flags before the presenter is
                // re-initialised and the screen closes.
                UserInfo.setUserInfo(null)
                UserInfo.isToLogin(false)
                UserInfo.setSign(false)
                mPresenter!!.init()
                finish()
                toast("退出登录成功")
            }
        }

        viewDataBinding.versionLinear.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                UpdateUtils().checkUpdate(this, null, true)
            }
        }

        viewDataBinding.cacheLinear.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick()) {
                // The toast shows before the clear runs. The size label is then re-read, so it
                // shows whatever cache remains.
                toast("清除缓存成功")
                CleanDataUtils.clearAllCache(mContext)
                viewDataBinding.cacheTv.text = CleanDataUtils.getTotalCacheSize(mContext)
            }
        }

        viewDataBinding.about.setOnClickListener {
            // This does nothing until guideBean is loaded. An empty about_url becomes "", which
            // startWeb ignores, so the tap has no effect.
            if (!OnClickTime.isFastDoubleClick() && AppContext.guideBean != null) {
                startWeb(if (DataUtil.isEmpty(AppContext.guideBean!!.ui.about_url)) "" else AppContext.guideBean!!.ui.about_url)
            }
        }

        viewDataBinding.btnServiceAgreement.setOnClickListener {
            // Like the about row, this requires guideBean to be non-null. The URL itself is a
            // fixed base joined with AppInfo.h5Version and the page name.
            if (!OnClickTime.isFastDoubleClick() && AppContext.guideBean != null) {
                startWeb("https://cdn.app.example/dt/" + AppInfo.h5Version + "/agreement.html")
            }
        }

        viewDataBinding.btnPrivacyPolicy.setOnClickListener {
            if (!OnClickTime.isFastDoubleClick() && AppContext.guideBean != null) {
                startWeb("https://cdn.app.example/dt/" + AppInfo.h5Version + "/privacy.html")
            }
        }
    }

    /**
     * Passes the URL to WebActivity under Code.BundleKey.WEB_URL. Any URL that DataUtil.isEmpty
     * reports as empty is dropped without feedback.
     */
    private fun startWeb(url: String) {
        if (DataUtil.isEmpty(url)) {
            return
        }
        val bundle = Bundle()
        bundle.putString(Code.BundleKey.WEB_URL, url)
        startAct(WebActivity::class.java, bundle)
    }
}
