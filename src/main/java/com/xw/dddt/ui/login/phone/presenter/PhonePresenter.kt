/*
 * Sends the phone-login network requests for PhoneActivity through HttpUtil.post. getCode posts
 * the phone number and, on success, tells the view to start its countdown. login posts the phone
 * and code and parses a LoginPhoneBean. It stores that bean as the current user, records the login
 * day and opens MainActivity. Every view call uses ?., so no callback reaches a missing view.
 */
package com.xw.dddt.ui.login.phone.presenter

import com.benyanyi.loglib.Jlog
import com.xw.dddt.bean.LoginPhoneBean
import com.xw.dddt.config.Code
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.http.HttpCallBack
import com.xw.dddt.http.HttpUtil
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.login.phone.view.IPhoneView
import com.xw.dddt.ui.main.activity.MainActivity
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.base.utils.SharedUtil

class PhonePresenter : BasePresenter<IPhoneView>() {

    fun getCode(phone: String) {
        val map = HashMap<String, String>()
        map.run {
            set(HttpConfig.PhoneLoginCode.PHONE, phone)
        }
        // The response body is ignored, so any success starts the countdown.
        HttpUtil.post(HttpConfig.PhoneLoginCode.ACTION, map, object : HttpCallBack<Any> {
            override fun onSuccess(t: Any?) {
                view?.toast("验证码获取成功")
                view?.codeStatus()
            }

            override fun onFailure(error: String) {
                view?.toast(error)
            }

            override fun onCompleted() {

            }
        })
    }

    fun login(phone: String, code: String) {
        val map = HashMap<String, String>()
        map.run {
            set(HttpConfig.PhoneLogin.PHONE, phone)
            set(HttpConfig.PhoneLogin.CODE, code)
        }
        HttpUtil.post(HttpConfig.PhoneLogin.ACTION, map, LoginPhoneBean::class.java, object : HttpCallBack<LoginPhoneBean> {
            override fun onSuccess(t: LoginPhoneBean?) {
                // A null parsed body is reported as a login failure rather than a success.
                t?.let {
                    it.logined = 1
                    UserInfo.userInfo = it
                    view?.toast("登录成功")
                    UserInfo.isToLogin(true)
                    // 每日启动第一次
                    val startOnce = (System.currentTimeMillis() / 86400000)// 24小时
                    // The per-user store is keyed by the user name of the bean just stored. It is
                    // overwritten only when the saved day is older, so it holds the latest login
                    // day.
                    if (SharedUtil.getInstance(UserInfo.getUserName())
                            .getShaLong(Code.ShaKey.FIRST_START) < startOnce
                    )
                        SharedUtil.getInstance(UserInfo.getUserName()).saveShaLong(Code.ShaKey.FIRST_START, startOnce)
                    // Opens the main screen, then closes this login screen.
                    view?.startAct(MainActivity::class.java)
                    view?.finishAct()
                } ?: let {
                    view?.errorToast("登录失败，请稍后重试")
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
