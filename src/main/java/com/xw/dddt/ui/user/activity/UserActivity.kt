/*
 * Shows the user's account screen: name, avatar and id from UserInfo, plus a phone row and a
 * WEIXIN row that start binding. init sets the click listeners and then calls notifyUI. notifyUI
 * reads UserInfo on every call and updates the labels, image visibility and the bindPhone and
 * bindWx flags. The phone row opens BindPhoneActivity, and a RESULT_OK return runs notifyUI again.
 * The WEIXIN row gets platform info through UMShareAPI while a ProgressDialog is shown, then
 * passes openid, name and iconurl to UserPresenter.bind. dialogDismiss, from IUserView, closes
 * that dialog.
 */
package com.xw.dddt.ui.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.benyanyi.loglib.Jlog
import com.bumptech.glide.Glide
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xw.dddt.R
import com.xw.dddt.databinding.UserModel
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.user.bing.activity.BindPhoneActivity
import com.xw.dddt.ui.user.presenter.UserPresenter
import com.xw.dddt.ui.user.view.IUserView
import com.xw.dddt.utils.dialog.ProgressDialog
import com.oblalio.base.activity.BaseActivity
import com.oblalio.base.utils.AndroidUtil
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.OnClickTime
import com.oblalio.base.utils.toast.ShowToast
import com.oblalio.base.utils.toast.ToastType

class UserActivity : BaseActivity<UserModel, IUserView, UserPresenter>(), IUserView {
    /**
     * UserInfo's bind states, refreshed with the rows in notifyUI; the click handlers use them to
     * ignore taps on an item that is already bound.
     */
    private var bindPhone: Boolean = false
    private var bindWx: Boolean = false

    override fun createPresenter(): UserPresenter {
        return UserPresenter()
    }

    override fun setLayoutID(): Int {
        return R.layout.act_user
    }

    override fun init(savedInstanceState: Bundle?) {
        initListener()
        notifyUI()
    }

    private fun initListener() {
        viewDataBinding.close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })

        viewDataBinding.bindPhoneLinear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A bound row ignores the tap; otherwise OnClickTime.isFastDoubleClick decides
                // whether the tap is dropped.
                if (bindPhone || OnClickTime.isFastDoubleClick()) {
                    return
                }
                // onActivityResult does not check request code 257; any RESULT_OK result refreshes
                // the screen.
                startAct(BindPhoneActivity::class.java, 257)
            }
        })
        viewDataBinding.bindWxLinear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (bindWx || OnClickTime.isFastDoubleClick()) {
                    return
                }
                // When WEIXIN is not installed, a centered error toast is shown and the handler
                // returns before any dialog is opened.
                if (!UMShareAPI.get(mContext).isInstall(this@UserActivity, SHARE_MEDIA.WEIXIN)) {
                    ProgressDialog.dismiss()
                    ShowToast.getInstance(mActivity).customizeShow("请先安装微信", R.drawable.toast_msg_error_bg, ToastType.CENTER)
                    return
                }
                ProgressDialog.show(mContext)
                // The config is set on the UMShareAPI instance before getPlatformInfo runs, so it
                // is in effect for this request.
                val config = UMShareConfig()
                config.isNeedAuthOnGetUserInfo(true)
                UMShareAPI.get(mContext).setShareConfig(config)
                // Error, cancel and a null result dismiss the dialog here; a non-null result
                // passes to mPresenter.bind, which dismisses it when the bind answers.
                UMShareAPI.get(mContext).getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, object : UMAuthListener {
                    override fun onStart(share_media: SHARE_MEDIA?) {}

                    override fun onComplete(share_media: SHARE_MEDIA?, i: Int, data: Map<String, String>?) {
                        Jlog.v(data)
                        if (data != null) {
                            // openid, name and iconurl are force-unwrapped, so a map without one
                            // of them throws NullPointerException instead of taking the else
                            // branch.
                            mPresenter!!.bind(data["openid"]!!, data["name"]!!, data["iconurl"]!!)
                        } else {
                            ProgressDialog.dismiss()
                            errorToast("微信绑定失败")
                        }
                    }

                    override fun onError(share_media: SHARE_MEDIA?, i: Int, throwable: Throwable?) {
                        ProgressDialog.dismiss()
                        errorToast("微信绑定失败")
                    }

                    override fun onCancel(share_media: SHARE_MEDIA?, i: Int) {
                        ProgressDialog.dismiss()
                        errorToast("微信绑定失败")
                    }
                })
            }
        })

    }

    /**
     * 刷新UI显示
     */
    override fun notifyUI() {
        // Every value comes from UserInfo at call time, so calling this again shows changes made
        // elsewhere, for example after BindPhoneActivity returns RESULT_OK.
        Jlog.v(UserInfo.getUserInfo())
        viewDataBinding.userName.text = UserInfo.getUserName()
        bindPhone = UserInfo.isBindPhone
        bindWx = UserInfo.isBindWx
        // A bound row shows 已绑定 and hides its image; an unbound row shows 去绑定 with the image
        // visible.
        if (bindWx) {
            viewDataBinding.bindWxTv.text = "已绑定"
            viewDataBinding.bindWxImg.visibility = View.GONE
        } else {
            viewDataBinding.bindWxTv.text = "去绑定"
            viewDataBinding.bindWxImg.visibility = View.VISIBLE
        }
        if (bindPhone) {
            viewDataBinding.bindPhoneTv.text = "已绑定"
            viewDataBinding.bindPhoneImg.visibility = View.GONE
        } else {
            viewDataBinding.bindPhoneTv.text = "去绑定"
            viewDataBinding.bindPhoneImg.visibility = View.VISIBLE
        }
        // If the head image fails to load, Glide shows R.mipmap.avatar.
        Glide.with(mContext).load(UserInfo.getHeadImg()).error(R.mipmap.avatar).into(viewDataBinding.userImg)
        viewDataBinding.userId.text = UserInfo.getUserId()
        // Each notifyUI call sets a new listener here that replaces the old one. An empty id
        // copies nothing and shows no toast.
        viewDataBinding.userId.setOnClickListener {
            val id = viewDataBinding.userId.text.toString()
            if (DataUtil.isNotEmpty(id)) {
                AndroidUtil.copy(mContext, id)
                toast("复制成功")
            }
        }
    }

    override fun dialogDismiss() {
        ProgressDialog.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only resultCode is checked, so a cancelled BindPhoneActivity leaves the screen as it
        // was.
        if (resultCode == Activity.RESULT_OK) {
            notifyUI()
        }
    }

    override fun onDestroy() {
        // The dialog is dismissed before super.onDestroy, and UMShareAPI is released after it.
        ProgressDialog.dismiss()
        super.onDestroy()
        UMShareAPI.get(this).release()
    }

}
