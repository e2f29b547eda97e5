package com.xw.dddt.ui

import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import appserver.Account
import com.oblalio.base.utils.AppUtils
import com.oblalio.base.utils.OnClickTime
import com.xw.dddt.TestApp
import com.xw.dddt.application.AppContext
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.http.HttpCallBack
import com.xw.dddt.http.HttpUtil
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.guide.model.GuideBean
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** What the screen tests start from: the state the cold start leaves, a signed-in user, taps and toasts. */
object Screens {

    /** The config and the device's temporary user, as the start stores them. */
    fun started(): GuideBean {
        TestApp.server
        var bean: GuideBean? = null
        var done = false
        HttpUtil.post(HttpConfig.Init.ACTION, hashMapOf(HttpConfig.Init.VERSION to AppUtils.getVersionCode()),
            GuideBean::class.java, object : HttpCallBack<GuideBean> {
                override fun onSuccess(data: GuideBean?) { bean = data; done = true }
                override fun onFailure(error: String) { done = true }
                override fun onCompleted() {}
            })
        TestApp.waitUntil { done }
        AppContext.guideBean = bean!!
        UserInfo.userInfo = bean!!.user.apply { logined = 0 }
        return bean!!
    }

    /** The device's account after a phone login with [phone]: the server's account and the stored user. */
    fun signedIn(phone: String = newPhone()): Account {
        val account = TestApp.server.state.byToken(started().user.access_token)
        account.phone = phone
        UserInfo.userInfo = UserInfo.userInfo!!.apply { set_bind_phone(true); need_login = false; logined = 1 }
        UserInfo.isToLogin(true)
        return account
    }

    fun newPhone() = "139" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')

    /** WeChat installed, its account (the same on every run of this device) held by no account on the server. */
    fun weChatDevice() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        TestApp.server.state.accounts.forEach { it.openId = null }
    }

    /** A tap a second after the last one, past the screens' double-tap guard. */
    fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The guard's last tap time is a static, while the clock restarts with each test: drop a time left by an earlier test.
        OnClickTime::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.set(OnClickTime, null)
        view.performClick()
    }

    fun lastToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.oblalio.base.R.id.toast_msg)?.text?.toString()
}
