/*
 * Offers a login choice screen with phone login or WeChat authorization, and both buttons only act
 * while the agreement checkbox is ticked. With the "h5_bind_wx" extra set, phone login is hidden
 * and WeChat binds to the current account instead of logging in. The WeChat path checks that
 * WeChat is installed and shows a progress dialog. It then fetches platform info through
 * UMShareAPI and passes openid, name and iconurl to TypePresenter.bind or login. The presenter
 * reports back through dialogDismiss, toast and finishAct, and finish always returns RESULT_OK
 * with the incoming intent.
 */
package com.xw.dddt.ui.login.type.activity

import android.os.Bundle
import android.view.View
import com.benyanyi.loglib.Jlog
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xw.dddt.R
import com.xw.dddt.application.AppContext
import com.xw.dddt.config.Code
import com.xw.dddt.databinding.LoginTypeModel
import com.xw.dddt.ui.login.phone.activity.PhoneActivity
import com.xw.dddt.ui.login.type.presenter.TypePresenter
import com.xw.dddt.ui.login.type.view.ITypeView
import com.xw.dddt.ui.web.activity.WebActivity
import com.xw.dddt.utils.dialog.DialogUtil
import com.xw.dddt.utils.dialog.ProgressDialog
import com.oblalio.base.activity.BaseSwipeActivity
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.OnClickTime
import com.oblalio.base.utils.toast.ShowToast
import com.oblalio.base.utils.toast.ToastType

/**
 * 登陆的选择
 */
class TypeActivity : BaseSwipeActivity<LoginTypeModel, ITypeView, TypePresenter>(), ITypeView {
    /**
     * Read once in init from the "h5_bind_wx" extra. It picks bind or login in loginWx and sets
     * the toast wording.
     */
    private var isBindWx = false

    override fun createPresenter(): TypePresenter {
        return TypePresenter()
    }

    override fun init(savedInstanceState: Bundle?) {
        if (intent != null) {
            isBindWx = intent.getBooleanExtra("h5_bind_wx", false)

            if (isBindWx) {
                viewDataBinding.loginPhone.visibility = View.GONE
                viewDataBinding.loginWxTv.text = "绑定微信"
            }
        }
        // The checkbox starts ticked, so the phone and WeChat buttons respond until the user
        // unticks it.
        viewDataBinding.checkbox.isChecked = true;

        initListener()

    }


    private fun initListener() {
        viewDataBinding.typeClose.setOnClickListener {
            // Taps that OnClickTime treats as fast double clicks are ignored here and in every
            // handler below.
            if (!OnClickTime.isFastDoubleClick()) {
                finish()
            }
        }
        viewDataBinding.loginPhone.setOnClickListener {
            if (viewDataBinding.checkbox.isChecked) {
                if (!OnClickTime.isFastDoubleClick()) {
                    startAct(PhoneActivity::class.java)
                }
            } else {
                toast("请先同意《服务协议》和《隐私协议》")
            }

        }

        viewDataBinding.loginWx.setOnClickListener {
            if (viewDataBinding.checkbox.isChecked) {
                if (!OnClickTime.isFastDoubleClick()) {
                    loginWx()
                }
            } else {
                toast("请先同意《服务协议》和《隐私协议》")
            }
        }

        viewDataBinding.serviceAgreement.setOnClickListener {
            // The agreement links do nothing, with no toast, until AppContext.guideBean has been
            // filled.
            if (null != AppContext.guideBean) {
                if (!OnClickTime.isFastDoubleClick()) {

                    startWeb(AppContext.guideBean!!.ui.agreement_url)
                }
            }

        }

        viewDataBinding.privacyAgreement.setOnClickListener {
            if (null != AppContext.guideBean) {
                if (!OnClickTime.isFastDoubleClick()) {

                    startWeb(AppContext.guideBean!!.ui.privacy_url)
                }
            }
        }

    }

    private fun startWeb(url: String?) {
        // A null or empty URL is dropped silently instead of opening WebActivity with no address.
        if (DataUtil.isEmpty(url))
            return
        val bundle = Bundle()
        bundle.putString(Code.BundleKey.WEB_URL, url)
        startAct(WebActivity::class.java, bundle)
    }


    private fun loginWx() {
        // No authorization is attempted without WeChat installed, and any progress dialog still
        // showing is closed.
        if (!UMShareAPI.get(mContext).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            ProgressDialog.dismiss()
            ShowToast.getInstance(mActivity).customizeShow("请先安装微信", R.drawable.toast_msg_error_bg, ToastType.CENTER)
            return
        }
        // The dialog is shown before authorization starts, and every callback below dismisses it,
        // onStart straight away.
        ProgressDialog.show(mContext)
        var toastMsg = "微信登录"

        // Prefix for the result toasts, e.g. cancelling while binding shows "微信绑定取消".
        if (isBindWx) toastMsg = "微信绑定"
        UMShareConfig().isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(mContext).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
            override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: MutableMap<String, String>?) {
                Jlog.v("登陆", data)
                if (data != null) {
                    // The map must contain openid, name and iconurl; the !! operators throw if any
                    // of them is absent.
                    if (isBindWx) {
                        // Set before bind so the presenter's toasts read "微信绑定成功" or "微信绑定失败"; the
                        // login path leaves the presenter's default "微信登录".
                        mPresenter!!.setMsg(toastMsg)
                        mPresenter!!.bind(data["openid"]!!, data["name"]!!, data["iconurl"]!!)
                    } else {
                        mPresenter!!.login(data["openid"]!!, data["name"]!!, data["iconurl"]!!)
                    }
                } else {
                    ProgressDialog.dismiss()
                    errorToast("${toastMsg}失败")

                }
            }

            override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
                Jlog.v("登陆", platform)
                ProgressDialog.dismiss()
                errorToast("${toastMsg}取消")
            }

            override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
                Jlog.v("登陆", platform)
                ProgressDialog.dismiss()
                errorToast("${toastMsg}失败")
            }

            override fun onStart(platform: SHARE_MEDIA?) {
                ProgressDialog.dismiss()
                Jlog.v("登陆", platform)

            }
        })


    }

    /**
     * Called by the presenter once a request ends. It closes the progress dialog and also the
     * shared DialogUtil dialog if that one is showing.
     */
    override fun dialogDismiss() {
        ProgressDialog.dismiss()
        val dialog = DialogUtil.getDialog()
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Every exit through finish, including the close button, reports RESULT_OK and hands back the
     * original intent.
     */
    override fun finish() {
        setResult(RESULT_OK, intent)
        super.finish()
    }

    override fun onDestroy() {
        ProgressDialog.dismiss()

        super.onDestroy()
        // Releases UMShareAPI resources after the base class teardown.
        UMShareAPI.get(this).release()

    }

    override fun setLayoutID(): Int {
        return R.layout.act_login_type
    }

}
