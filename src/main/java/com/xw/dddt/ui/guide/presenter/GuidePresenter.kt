package com.xw.dddt.ui.guide.presenter

import com.benyanyi.loglib.Jlog
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.http.HttpCallBack
import com.xw.dddt.http.HttpUtil
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.guide.model.GuideBean
import com.xw.dddt.ui.guide.view.IGuideView
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.base.utils.AppUtils

class GuidePresenter : BasePresenter<IGuideView>() {

    /**
     * Asks for the app config. The GuideBean reply seeds the cached user when none is stored and
     * then goes to the view; an empty reply or a failure hands the view null.
     */
    fun init() {
        val map = HashMap<String, Any>()
        map[HttpConfig.Init.VERSION] = AppUtils.getVersionCode()
        HttpUtil.post(HttpConfig.Init.ACTION, map, GuideBean::class.java, object : HttpCallBack<GuideBean> {
            override fun onSuccess(t: GuideBean?) {
                if (t != null && UserInfo.userInfo == null) {
                    t.user.logined = if (UserInfo.toLogin()) 0 else 1
                    UserInfo.userInfo = t.user
                }
                view?.setInitBean(t)
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
                view?.setInitBean(null)
            }

            override fun onCompleted() {
            }
        })
    }

    /**
     * Called once the OAID is known: reports the first start, whose device fields now carry it.
     */
    fun initOAID() {
        val map = HashMap<String, Any>()
        map[HttpConfig.NewUser.ACCESS_TOKEN] = UserInfo.accessToken
        HttpUtil.post(HttpConfig.NewUser.ACTION, map, object : HttpCallBack<Any> {
            override fun onSuccess(t: Any?) {
                Jlog.v("index_first", t)
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
            }

            override fun onCompleted() {
            }
        })
    }
}
