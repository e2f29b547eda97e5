/*
 * Drives the main screen through three posts whose replies go back to the attached IMainView. init
 * sends the app version code, caches the returned user in UserInfo when none is cached yet, and
 * passes the reply to view.init. initHongBao and getHongBao both send UserInfo.accessToken, so
 * they depend on a token already being set. The first shows the reply text in a new-user dialog.
 * The second sends the chosen amount and reloads the web view on success. Failures are only
 * logged, and completion does nothing.
 */
package com.xw.dddt.ui.main.presenter

import com.benyanyi.loglib.Jlog
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.http.HttpCallBack
import com.xw.dddt.http.HttpUtil
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.guide.model.GuideBean
import com.xw.dddt.ui.main.view.IMainView
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.base.utils.AppUtils

class MainPresenter : BasePresenter<IMainView>() {
    var videoADId: Int = 0
    var positionId: Int = 0

    fun init() {
        val map = HashMap<String, Any>()
        // The version code is the only parameter of this request.
        map[HttpConfig.Init.VERSION] = AppUtils.getVersionCode()
        HttpUtil.post(HttpConfig.Init.ACTION, map, GuideBean::class.java, object : HttpCallBack<GuideBean> {
            override fun onSuccess(t: GuideBean?) {
                // Only a reply with a body that arrives with no cached user sets it. Later replies
                // leave an existing user untouched.
                if (UserInfo.userInfo == null && t != null) {
                    // logined is 0 when UserInfo.toLogin() returns true, and 1 otherwise.
                    t.user.logined = if (UserInfo.toLogin()) 0 else 1
                    UserInfo.userInfo = t.user
                }
                // A null body skips view.init, but initJBNum below still runs.
                if (t != null) {
                    view?.init(t)
                }
                // Runs after every successful reply, including one with a null body.
                initJBNum()
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
            }

            override fun onCompleted() {
            }
        })
    }

    fun initHongBao() {
        val map = HashMap<String, Any>()
        // The token is sent as UserInfo holds it at call time.
        map[HttpConfig.IndexHongBaoInit.ACCESS_TOKEN] = UserInfo.accessToken
        HttpUtil.post(HttpConfig.IndexHongBaoInit.ACTION, map, object : HttpCallBack<Any> {
            override fun onSuccess(t: Any?) {
                // Kotlin's toString on a null Any gives the text "null", so a null body still
                // opens the dialog.
                view?.newUserDialog(t.toString())
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
            }

            override fun onCompleted() {

            }

        })
    }

    fun getHongBao(money: Double){
        val map=HashMap<String,Any>()
        map[HttpConfig.IndexHongBaoGet.ACCESS_TOKEN]=UserInfo.accessToken
        map[HttpConfig.IndexHongBaoGet.HONGBAO_MONEY]=money
        HttpUtil.post(HttpConfig.IndexHongBaoGet.ACTION, map, object : HttpCallBack<Any> {
            override fun onSuccess(t: Any?) {
                Jlog.v("hongbaoDemo", t)
                // The reload happens only on success; a failure just logs under the same tag.
                view?.reloadWebView();
            }

            override fun onFailure(error: String) {
                Jlog.e("hongbaoDemo", error)
            }

            override fun onCompleted() {

            }

        })
    }

    fun initJBNum() {

    }
}
