/*
 * Handles the user balance reply for ResultCallBackRunnable and answers its callback with a state
 * and the user info as JSON. On a null reply or a failure it sends the stored user info unchanged,
 * with state 1 if that info exists and 0 if it does not.
 */
package com.xw.dddt.weight.web.js

import com.benyanyi.loglib.Jlog
import com.google.gson.Gson
import com.xw.dddt.bean.UserBean
import com.xw.dddt.http.HttpCallBack
import com.xw.dddt.info.UserInfo
import com.oblalio.base.utils.DataUtil

class ResultCallBack(private val runnable: ResultCallBackRunnable) : HttpCallBack<UserBean> {
    override fun onCompleted() {

    }

    override fun onSuccess(t: UserBean?) {
        Jlog.v(t)
        if (t==null){
            val userInfo = UserInfo.getUserInfo()
            val state = if (userInfo==null) 0 else 1
            val msg= Gson().toJson(userInfo)
            runnable.jsInterface.onCallback(runnable.callback, runnable.jsInterface.makeCallbackParams(state, msg))
        }else{
            // Requires stored user info whenever a reply arrives. The coin, money and hb_total
            // fields are copied over, and user_id only when it is not empty.
            val userInfo=UserInfo.getUserInfo()!!
            userInfo.balance_coin=t.balance_coin
            userInfo.balance_money=t.balance_money
            if (DataUtil.isNotEmpty(t.user_id)){
                userInfo.user_id=t.user_id
            }
            userInfo.hb_total=t.hb_total
            val msg= Gson().toJson(userInfo)
            // The page is answered before the merged info is saved back.
            runnable.jsInterface.onCallback(runnable.callback, runnable.jsInterface.makeCallbackParams(1, msg))
            UserInfo.setUserInfo(userInfo)
        }
    }

    override fun onFailure(error: String) {
        Jlog.e(error)
        val userInfo = UserInfo.getUserInfo()
        val state = if (userInfo==null) 0 else 1
        val msg= Gson().toJson(userInfo)
        runnable.jsInterface.onCallback(runnable.callback, runnable.jsInterface.makeCallbackParams(state, msg))
    }
}
