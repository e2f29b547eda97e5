/*
 * Sends two authenticated POST requests through HttpUtil and passes their results to the attached
 * IDialogView. receive posts a reward claim built from the caller's arguments plus the stored
 * access token. It then hands the parsed ReceiveBean to the view, or shows the error as a toast.
 * notifyGold fetches the user's balance and ends in view.notifyGold on both the success and the
 * failure path. It uses the server values when a body arrives and the locally stored UserInfo
 * balance otherwise. Every callback goes through a null-safe view reference, so a detached view
 * receives nothing.
 */
package com.xw.dddt.ui.dialog.presenter

import com.benyanyi.loglib.Jlog
import com.xw.dddt.bean.ReceiveBean
import com.xw.dddt.bean.UserBean
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.http.HttpCallBack
import com.xw.dddt.http.HttpUtil
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.dialog.view.IDialogView
import com.oblalio.base.presenter.BasePresenter
import java.util.HashMap

class DialogPresenter : BasePresenter<IDialogView>() {

    /**
     * Keys come from HttpConfig.ReceiveGold; parentID fills both the LOG_ID and PARENT_ID entries,
     * and STATUS is always sent as 0.
     */
    fun receive(gold: String, id: Int, parentID: String, taskDouble: String) {
        val map = HashMap<String, Any>()
        map[HttpConfig.ReceiveGold.ACCESS_TOKEN] = UserInfo.getAccessToken()
        map[HttpConfig.ReceiveGold.LOG_ID] = parentID
        map[HttpConfig.ReceiveGold.TASK_ID] = id
        map[HttpConfig.ReceiveGold.PARENT_ID] = parentID
        map[HttpConfig.ReceiveGold.TASK_COIN] = gold
        map[HttpConfig.ReceiveGold.TASK_DOUBLE] = taskDouble
        map[HttpConfig.ReceiveGold.STATUS] = 0
        HttpUtil.post(HttpConfig.ReceiveGold.ACTION, map, ReceiveBean::class.java, object : HttpCallBack<ReceiveBean> {

            override fun onSuccess(t: ReceiveBean?) {
                Jlog.v(t)
                view?.setReceiveBean(t)
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
                view?.toast(error)
            }


            override fun onCompleted() {

            }
        })
    }

    fun notifyGold() {
        val map = HashMap<String, Any>()
        map[HttpConfig.UserGold.ACCESS_TOKEN] = UserInfo.getAccessToken()

        HttpUtil.post(HttpConfig.UserGold.ACTION, map, UserBean::class.java, object : HttpCallBack<UserBean> {

            override fun onSuccess(t: UserBean?) {
                Jlog.v(t)
                // A successful call with no parsed body falls back to the cached balance, the same
                // values shown on failure.
                if (t == null) {
                    view?.notifyGold(UserInfo.getGold(), UserInfo.getMoney())
                } else {
                    view?.notifyGold(t.balance_coin, t.balance_money)
                }
            }


            override fun onFailure(error: String) {
                Jlog.e(error)
                view?.notifyGold(UserInfo.getGold(), UserInfo.getMoney())
            }

            override fun onCompleted() {

            }
        })
    }


}
