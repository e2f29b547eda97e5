/*
 * Requests the user's gold data with the stored access token and hands the UserBean reply to
 * ResultCallBack, which answers this runnable's callback.
 */
package com.xw.dddt.weight.web.js

import com.xw.dddt.bean.UserBean
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.http.HttpUtil
import com.xw.dddt.info.UserInfo

class ResultCallBackRunnable(val jsInterface: H5JsInterface,val callback:String):Runnable {
    override fun run() {
        val map = HashMap<String, Any?>()
        map[HttpConfig.UserGold.ACCESS_TOKEN] = UserInfo.getAccessToken()
        HttpUtil.post(HttpConfig.UserGold.ACTION, map, UserBean::class.java,
            ResultCallBack(this))
    }
}
