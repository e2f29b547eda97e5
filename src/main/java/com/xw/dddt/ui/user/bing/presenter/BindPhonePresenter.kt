/*
 * Sends the two phone-binding requests for BindPhoneActivity, each with the stored access token,
 * and turns the replies into view calls. The view is nullable, so calls are skipped once it is
 * gone, while stored-user updates still happen.
 */
package com.xw.dddt.ui.user.bing.presenter

import com.benyanyi.loglib.Jlog
import com.xw.dddt.bean.LoginPhoneBean
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.http.HttpCallBack
import com.xw.dddt.http.HttpUtil
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.user.bing.view.IBindPhoneView
import com.oblalio.base.presenter.BasePresenter

class BindPhonePresenter : BasePresenter<IBindPhoneView>() {

    /**
     * The countdown starts only on success, so a failed request leaves the code button usable.
     */
    fun getCode(phone: String) {
        // The phone goes to the server as typed; the screen only checks its length.
        val map = HashMap<String, String>()
        map[HttpConfig.BindPhoneCode.PHONE] = phone
        map[HttpConfig.BindPhoneCode.ACCESS_TOKEN] = UserInfo.accessToken
        HttpUtil.post(HttpConfig.BindPhoneCode.ACTION, map, object : HttpCallBack<Any> {
            override fun onSuccess(t: Any?) {
                // Any successful reply counts, whatever its body.
                view?.toast("验证码获取成功")
                view?.codeStatus()
            }

            override fun onFailure(error: String) {
                // The server's failure message is shown unchanged.
                view?.toast(error)
            }

            override fun onCompleted() {

            }
        })
    }

    /**
     * Binds the phone to the account of the stored access token; the reply replaces the stored
     * user, marked as phone-bound, and the screen closes with RESULT_OK.
     */
    fun bind(phone: String, code: String) {
        val map = HashMap<String, String>()
        map[HttpConfig.BindPhone.PHONE] = phone
        map[HttpConfig.BindPhone.CODE] = code
        map[HttpConfig.BindPhone.ACCESS_TOKEN] = UserInfo.accessToken
        HttpUtil.post(HttpConfig.BindPhone.ACTION, map, LoginPhoneBean::class.java, object : HttpCallBack<LoginPhoneBean> {
            override fun onSuccess(t: LoginPhoneBean?) {
                // A success with no body is treated as failure.
                if (t != null) {
                    t.set_bind_phone(true)
                    t.logined = 1
                    // The stored user is replaced even if the view has already gone.
                    UserInfo.userInfo = t
                    UserInfo.isToLogin(true)
                    view?.toast("绑定成功")
                    view?.finishAct()
                } else {
                    view?.errorToast("绑定失败，请稍后重试")
                }
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
                view?.errorToast(error)
            }

            override fun onCompleted() {

            }
        })
    }
}
