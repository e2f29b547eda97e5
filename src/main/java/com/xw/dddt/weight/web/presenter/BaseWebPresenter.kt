/*
 * Binds a WeChat account to the logged-in user through four chained requests. The first trades an
 * authorization code for an openid and token, the second fetches that user's nickname and avatar,
 * the third posts them to bind the app account, and the fourth refreshes coin and money balances.
 * Each step starts only from the previous step's success callback, and results are saved into the
 * shared UserInfo store. A failure before the last step shows an error toast and ends the chain.
 * Calls on view use view?., so nothing shows when no view is attached.
 */
package com.xw.dddt.weight.web.presenter

import com.benyanyi.loglib.Jlog
import com.benyanyi.okhttp.OkHttpUtil
import com.benyanyi.okhttp.listener.OnOkHttpListener
import com.xw.dddt.application.AppContext
import com.xw.dddt.bean.LoginPhoneBean
import com.xw.dddt.bean.LoginWxBean
import com.xw.dddt.bean.UserBean
import com.xw.dddt.bean.WxUserBean
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.http.HttpCallBack
import com.xw.dddt.http.HttpUtil
import com.xw.dddt.info.UserInfo
import com.xw.dddt.weight.web.view.IBaseWebView
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.base.utils.DataUtil

/**
 * Subclasses fix the view type V; the chain reports to it only through errorToast, toast and
 * bindOnCompleted.
 */
abstract class BaseWebPresenter<V : IBaseWebView> : BasePresenter<V>() {
    /**
     * This is the entry point of the chain, where code is exchanged under the OAuth
     * authorization_code grant. Results arrive asynchronously, so this returns before any step has
     * run.
     */
    fun getAccessToken(appId: String, secret: String, code: String) {
        val map: MutableMap<Any, Any> = HashMap()
        map[HttpConfig.BindWx.APPID] = appId
        map[HttpConfig.BindWx.SECRET] = secret
        map[HttpConfig.BindWx.CODE] = code
        map[HttpConfig.WxLogin.GRANT_TYPE] = "authorization_code"
        OkHttpUtil.getInstance(AppContext.getAppContext())
                .url(HttpConfig.BindWx.URL)
                .getText(map)
                .async(LoginWxBean::class.java, object : OnOkHttpListener<LoginWxBean> {
                    override fun onSuccess(bean: LoginWxBean?) {
                        if (bean == null) {
                            view?.errorToast("绑定微信失败")
                            return
                        }
                        // A reply without an openid counts as failure, since the next request
                        // needs it; openid and access_token are handed on together.
                        if (DataUtil.isNotEmpty(bean.openid)) {
                            getUserInfo(bean.openid, bean.access_token)
                        } else {
                            view?.errorToast("绑定微信失败")
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        Jlog.e(e?.message.toString())
                        view?.errorToast("绑定微信失败")
                    }

                    override fun onCompleted() {}
                })
    }

    /**
     * Second step: looks up the profile for the openid using the token from the first step, then
     * passes openid, nickname and headimgurl to bind.
     */
    private fun getUserInfo(openId: String, accessToken: String) {
        val map: MutableMap<Any, Any> = HashMap()
        map[HttpConfig.BindWx.MSG_OPEN_ID] = openId
        map[HttpConfig.BindWx.ACCESS_TOKEN] = accessToken
        OkHttpUtil.getInstance(AppContext.getAppContext())
                .url(HttpConfig.BindWx.URL_MSG)
                .getText(map)
                .async(WxUserBean::class.java, object : OnOkHttpListener<WxUserBean> {
                    override fun onSuccess(bean: WxUserBean?) {
                        if (bean == null) {
                            view?.errorToast("绑定微信失败")
                            return
                        }
                        if (DataUtil.isNotEmpty(bean.openid)) {
                            bind(bean.openid, bean.nickname, bean.headimgurl)
                        } else {
                            view?.errorToast("绑定微信失败")
                        }
                    }

                    override fun onFailure(e: Throwable?) {
                        Jlog.e(e?.message.toString())
                        view?.errorToast("绑定微信失败")
                    }

                    override fun onCompleted() {}
                })
    }

    /**
     * Third step: posts the WeChat identity with oauth type wechat. It is signed with the app's
     * own stored access token rather than the WeChat one.
     */
    private fun bind(openId: String, userName: String, headImg: String) {
        val map = HashMap<String, Any>()
        map[HttpConfig.BindWx.OPEN_ID] = openId
        map[HttpConfig.BindWx.OAUTH_TYPE] = "wechat"
        map[HttpConfig.BindWx.ACCESS_TOKEN] = UserInfo.getAccessToken()
        map[HttpConfig.WxLogin.USER_NAME] = userName
        map[HttpConfig.WxLogin.USER_HEADER] = headImg
        HttpUtil.post(HttpConfig.BindWx.ACTION, map, LoginPhoneBean::class.java,
                object : HttpCallBack<LoginPhoneBean?> {
                    override fun onSuccess(t: LoginPhoneBean?) {
                        if (null != t) {
                            // Marks the returned user as WeChat-bound and logged in before storing
                            // it, so later reads of UserInfo see the bound state.
                            t.set_bind_wechat(true)
                            t.setLogined(1)
                            UserInfo.setUserInfo(t)
                            UserInfo.isToLogin(true)
                            view?.toast("绑定成功")
                            // Balances are fetched only after the new user record is stored,
                            // because getGold edits that stored record.
                            getGold()
                        } else {
                            view?.errorToast("绑定失败，请稍后重试")
                        }
                    }

                    // Server error text is shown as is, unlike the fixed messages of earlier
                    // steps, and the chain stops here without bindOnCompleted.
                    override fun onFailure(error: String) {
                        Jlog.e(error)
                        view?.errorToast(error)
                    }

                    override fun onCompleted() {}
                })
    }

    /**
     * Last step: whichever callback fires, the view gets bindOnCompleted, so it learns the bind
     * finished even when the balance refresh fails or returns nothing.
     */
    private fun getGold() {
        val map = HashMap<String, Any>()
        map[HttpConfig.UserGold.ACCESS_TOKEN] = UserInfo.getAccessToken()
        HttpUtil.post(HttpConfig.UserGold.ACTION, map, UserBean::class.java,
                object : HttpCallBack<UserBean?> {
                    override fun onSuccess(t: UserBean?) {
                        Jlog.v(t)
                        if (null == t) {
                            view?.bindOnCompleted()
                        } else {
                            // Overwrites balance_coin, balance_money and hb_total on the stored
                            // user with the reply's values, then saves the record back with
                            // setUserInfo.
                            val userInfo = UserInfo.getUserInfo()!!
                            userInfo.setBalance_coin(t.balance_coin)
                            userInfo.setBalance_money(t.balance_money)
                            // An empty user_id in the reply leaves the stored id unchanged, so
                            // such a reply cannot blank it.
                            if (DataUtil.isNotEmpty(t.user_id)) {
                                userInfo.setUser_id(t.user_id)
                            }
                            userInfo.setHb_total(t.hb_total)
                            UserInfo.setUserInfo(userInfo)
                            view?.bindOnCompleted()
                        }
                    }

                    override fun onFailure(error: String) {
                        Jlog.e(error)
                        view?.bindOnCompleted()
                    }

                    override fun onCompleted() {}
                })
    }
}
