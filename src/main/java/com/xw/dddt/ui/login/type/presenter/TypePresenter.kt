/*
 * Sends the WeChat bind or login request as a form map through HttpUtil.post, saves the returned
 * LoginPhoneBean into UserInfo and reports through ITypeView. The msg field holds the toast prefix
 * and must be set with setMsg before bind to change the wording. On success, on a null body and on
 * failure, both requests call dialogDismiss. Only a successful login also finishes the activity.
 */
package com.xw.dddt.ui.login.type.presenter

import com.benyanyi.loglib.Jlog
import com.xw.dddt.bean.LoginPhoneBean
import com.xw.dddt.config.Code
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.http.HttpCallBack
import com.xw.dddt.http.HttpUtil
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.login.type.view.ITypeView
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.SharedUtil

class TypePresenter : BasePresenter<ITypeView>() {
    /**
     * Prefix for success and failure toasts. It defaults to "微信登录" and is joined with "成功" or
     * "失败，请稍后重试".
     */
    private var msg = "微信登录"

    fun setMsg(msg: String) {
        this.msg = msg
        // An empty value restores the default, so setMsg("") still produces "微信登录成功".
        if (DataUtil.isEmpty(msg)) {
            this.msg = "微信登录"
        }
    }

    fun bind(openId: String, userName: String, headImg: String) {
        val map = HashMap<String, String>()
        map[HttpConfig.BindWx.OPEN_ID] = openId
        map[HttpConfig.BindWx.OAUTH_TYPE] = "wechat"
        // Unlike login, bind also sends the current UserInfo.accessToken, and it reuses the
        // WxLogin keys for name and header.
        map[HttpConfig.BindWx.ACCESS_TOKEN] = UserInfo.accessToken
        map[HttpConfig.WxLogin.USER_NAME] = userName
        map[HttpConfig.WxLogin.USER_HEADER] = headImg
        HttpUtil.post(HttpConfig.BindWx.ACTION, map, LoginPhoneBean::class.java, object : HttpCallBack<LoginPhoneBean> {
            override fun onSuccess(t: LoginPhoneBean?) {
                if (t != null) {
                    // Marks the returned user as bound to WeChat before storing it. After a bind
                    // the activity stays open, because finishAct is not called.
                    t.set_bind_wechat(true)
                    UserInfo.setUserInfo(t)
                    view?.toast(msg + "成功")
                    view?.dialogDismiss()
                } else {
                    view?.dialogDismiss()
                    view?.errorToast(msg + "失败，请稍后重试")
                }

            }

            override fun onFailure(error: String) {
                Jlog.e(error)
                view?.dialogDismiss()
                view?.errorToast(error)
            }

            override fun onCompleted() {

            }

        })

    }

    fun login(openId: String, userName: String, headImg: String) {

        val map = HashMap<String, String>()
        map[HttpConfig.WxLogin.OPEN_ID] = openId
        map[HttpConfig.WxLogin.OAUTH_TYPE] = "wechat"
        map[HttpConfig.WxLogin.USER_NAME] = userName
        map[HttpConfig.WxLogin.USER_HEADER] = headImg
        HttpUtil.post(HttpConfig.WxLogin.ACTION, map, LoginPhoneBean::class.java, object : HttpCallBack<LoginPhoneBean> {
            override fun onSuccess(t: LoginPhoneBean?) {
                Jlog.v(t)
                if (t != null) {
                    // Flags the user as logged in before UserInfo.setUserInfo stores it.
                    t.logined = 1
                    UserInfo.setUserInfo(t)
                    UserInfo.isToLogin(true)
                    // days since the epoch
                    val today = System.currentTimeMillis() / 86400000
                    val userName = UserInfo.getUserName()
                    // FIRST_START for this user only moves forward. A stored 18990 becomes 19000,
                    // while an equal or larger stored value is kept, so it holds the latest day
                    // written.
                    if (SharedUtil.getInstance(userName).getShaLong(Code.ShaKey.FIRST_START) < today) {
                        SharedUtil.getInstance(userName).saveShaLong(Code.ShaKey.FIRST_START, today)
                    }
                    view?.toast(msg + "成功")
                    view?.dialogDismiss()
                    view?.finishAct()
                } else {
                    view?.dialogDismiss()
                    view?.errorToast(msg + "失败，请稍后重试")
                }
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
                view?.dialogDismiss()
                // A failure shows the error string from HttpUtil as it is, not the msg-based text.
                view?.errorToast(error)
            }

            override fun onCompleted() {

            }

        })
    }
}
