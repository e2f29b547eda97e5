/*
 * Sends the app's version code to the init action and parses the reply as a GuideBean. On success
 * it clears the login prompt flag, seeds the stored user from the reply only when no user is
 * stored yet, and then posts a CountEvent on EventBus. Failures are only logged, and the
 * completion callback does nothing.
 */
package com.xw.dddt.ui.setting.presenter

import com.benyanyi.loglib.Jlog
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.event.CountEvent
import com.xw.dddt.http.HttpCallBack
import com.xw.dddt.http.HttpUtil
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.guide.model.GuideBean
import com.xw.dddt.ui.setting.view.ISettingView
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.base.utils.AppUtils
import org.greenrobot.eventbus.EventBus

class SettingPresenter : BasePresenter<ISettingView>() {

    fun init(){
        val params = HashMap<String,Any>()
        params[HttpConfig.Init.VERSION] = AppUtils.getVersionCode()
        HttpUtil.post(HttpConfig.Init.ACTION, params, GuideBean::class.java, object : HttpCallBack<GuideBean> {
            override fun onCompleted() {

            }

            override fun onSuccess(result: GuideBean?) {
                UserInfo.isToLogin(false)
                if (UserInfo.getUserInfo() == null) {
                    // A user seeded this way starts with logined set to 0, while a user who is
                    // already stored keeps their own values.
                    result!!.user.logined = 0
                    UserInfo.setUserInfo(result.user)
                }
                // The event is posted whether or not the stored user was replaced.
                EventBus.getDefault().post(CountEvent(false))
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
            }
        })
    }

}
