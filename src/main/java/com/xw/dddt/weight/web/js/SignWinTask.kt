package com.xw.dddt.weight.web.js

import android.app.Activity

import com.google.gson.Gson
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.http.HttpCallBack
import com.xw.dddt.http.HttpUtil
import com.xw.dddt.info.UserInfo
import com.xw.dddt.utils.dialog.SignInBean
import com.xw.dddt.utils.dialog.SignInDialog

/**
 * 签到: signs in through task_signin and shows SignInDialog, as the main screen does once a day; the
 * page hears state 1 with the sign-in data when a sign task came back, else state 0.
 */
internal class SignWinTask(val jsInterface: H5JsInterface, val callback: String) : Runnable {
    override fun run() {
        val map = HashMap<String, Any>()
        map[HttpConfig.TaskSign.ACCESS_TOKEN] = UserInfo.accessToken
        HttpUtil.post(HttpConfig.TaskSign.ACTION, map, SignInBean::class.java,
            object : HttpCallBack<SignInBean> {
                override fun onSuccess(data: SignInBean?) {
                    SignInDialog(jsInterface.mWebView!!.context as Activity, data).show()
                    jsInterface.onCallback(callback, jsInterface.makeCallbackParams(
                        if (data?.sign_task != null) 1 else 0, if (data == null) "" else Gson().toJson(data)))
                }

                override fun onFailure(error: String) {
                    jsInterface.onCallback(callback, jsInterface.makeCallbackParams(0, ""))
                }

                override fun onCompleted() {}
            })
    }
}
