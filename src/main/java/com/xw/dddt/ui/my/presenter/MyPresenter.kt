/*
 * Fetches the user's coin and red-packet balances from the server, merges them into the locally
 * stored user record, and pushes the values to the attached view. On success with a body, the coin
 * value comes from the response. On a null body or a failure, the view gets the locally stored
 * values instead. Share requests are handed straight to ShareHelper.
 */
package com.xw.dddt.ui.my.presenter

import android.app.Activity
import com.benyanyi.loglib.Jlog
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xw.dddt.bean.UserBean
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.http.HttpCallBack
import com.xw.dddt.http.HttpUtil
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.my.view.IMyView
import com.xw.dddt.utils.ShareHelper
import com.oblalio.base.presenter.BasePresenter
import com.oblalio.base.utils.DataUtil

class MyPresenter : BasePresenter<IMyView>() {

    /**
     * 获取金币
     *
     */
    fun getGold() {
        val params = HashMap<String, String>()
        // The only request parameter is the stored access token.
        params[HttpConfig.UserGold.ACCESS_TOKEN] = UserInfo.getAccessToken()

        HttpUtil.post(HttpConfig.UserGold.ACTION, params, UserBean::class.java, object : HttpCallBack<UserBean> {
            override fun onCompleted() {
            }

            override fun onSuccess(t: UserBean?) {
                Jlog.v(t)
                // A null body is not treated as an error: the view still updates, using the stored
                // coin and red-packet values.
                if (t == null) {
                    getView()?.notifyGold(UserInfo.getGold(), UserInfo.getHongBaoMoney())
                    return
                }
                // Requires a stored user record; `!!` throws if there is none, so the merge below
                // never creates a new record.
                val userBean = UserInfo.getUserInfo()!!
                userBean.balance_coin = t.balance_coin
                userBean.balance_money = t.balance_money
                userBean.hb_total = t.hb_total
                // The stored user_id is replaced only when the response carries a non-empty one,
                // so a blank id never erases it.
                if (DataUtil.isNotEmpty(t.user_id)) {
                    userBean.user_id = t.user_id
                }
                UserInfo.setUserInfo(userBean)

                // The money value is read back from storage after the save, so it reflects the
                // merged record.
                getView()?.notifyGold(t.balance_coin, UserInfo.getHongBaoMoney())
            }

            override fun onFailure(error: String) {
                Jlog.e(error)
                getView()?.notifyGold(UserInfo.getGold(), UserInfo.getHongBaoMoney())
            }
        })
    }

    fun share(activity: Activity, shareType: SHARE_MEDIA, umShareListener: UMShareListener) {
        ShareHelper.share(activity, shareType, umShareListener)
    }
}
