/*
 * Fetches friend-sharing data over HTTP and hands it to the attached view. Each request sends the
 * current access token. initData passes the parsed summary object straight to initView.
 * refreshData parses a JSON array by hand into ShareFriend items and passes them, with the
 * requested type, to refreshFriendList. The onFailure and onCompleted callbacks are empty, so the
 * view is called only on success.
 */
package com.xw.dddt.ui.friend.presenter

import com.benyanyi.loglib.Jlog
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.http.HttpCallBack
import com.xw.dddt.http.HttpUtil
import com.xw.dddt.info.UserInfo
import com.xw.dddt.ui.friend.model.ShareFriend
import com.xw.dddt.ui.friend.model.ShareInfoBean
import com.xw.dddt.ui.friend.view.IFriendView
import com.oblalio.base.presenter.BasePresenter
import org.json.JSONArray

class FriendPresenter : BasePresenter<IFriendView>() {
    fun initData() {
        val map = HashMap<String, Any>()
        map[HttpConfig.answerShareInfo.ACCESS_TOKEN] = UserInfo.accessToken
        HttpUtil.post(HttpConfig.answerShareInfo.ACTION, map, ShareInfoBean::class.java, object : HttpCallBack<ShareInfoBean> {
            override fun onSuccess(t: ShareInfoBean?) {
                Jlog.v("shareInfoBean", t as Any)
                // The view is nullable, so if none is attached the result is dropped.
                view?.initView(t)
            }

            override fun onCompleted() {
            }

            override fun onFailure(error: String) {
            }
        })
    }

    /**
     * The defaults fetch page 1 of type 1. The same type is passed back to refreshFriendList along
     * with the items.
     */
    fun refreshData(type: Int = 1, page: Int = 1) {
        val map = HashMap<String, Any>()
        map[HttpConfig.answerShareList.ACCESS_TOKEN] = UserInfo.accessToken
        map[HttpConfig.answerShareList.PAGE] = page
        map[HttpConfig.answerShareList.TYPE] = type
        HttpUtil.post(HttpConfig.answerShareList.ACTION, map, object : HttpCallBack<Any> {
            override fun onSuccess(t: Any?) {
                Jlog.v("shareInfoList", t as Any)
                val list = ArrayList<ShareFriend>()
                // The response is turned back into text and parsed as a JSON array; an element
                // that is not an object makes getJSONObject throw.
                val array = JSONArray(t.toString())
                val length = array.length()
                for (i in 0 until length) {
                    val obj = array.getJSONObject(i)
                    // Missing keys fall back to an empty string, 0 or 0.0, so every array element
                    // produces one ShareFriend.
                    val user_header = obj.optString("user_header", "")
                    val bind_phone = obj.optString("bind_phone", "")
                    val user_nick = obj.optString("user_nick", "")
                    val status = obj.optInt("status", 0)
                    val coin = obj.optDouble("coin", 0.00)
                    list.add(ShareFriend(user_header, bind_phone, user_nick, status, coin))
                }
                view?.refreshFriendList(type, list)
            }

            override fun onCompleted() {
            }

            override fun onFailure(error: String) {

            }

        })
    }
}
