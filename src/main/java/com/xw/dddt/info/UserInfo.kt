/*
 * Serves the signed-in user's session data and a few per-user flags, all persisted through
 * SharedUtil preferences. The LoginPhoneBean stored under USER_INFO is the hub: each derived
 * getter reloads it from storage and falls back to a default when none is stored. Writing userInfo
 * replaces the stored bean, and every getter reflects it from then on.
 */
package com.xw.dddt.info

import com.benyanyi.loglib.Jlog
import com.xw.dddt.bean.LoginPhoneBean
import com.xw.dddt.bean.UploadStepBean
import com.xw.dddt.config.Code
import com.oblalio.base.utils.SharedUtil

object UserInfo {
    /**
     * Renaming the generated accessors to userInfo keeps them from clashing on the JVM with
     * getUserInfo and setUserInfo below.
     */
    @get:JvmName("userInfo") @set:JvmName("userInfo")
    var userInfo: LoginPhoneBean?
        get() = SharedUtil.getInstance().getShaBean(
            Code.ShaKey.USER_INFO,
            LoginPhoneBean::class.java
        )
        set(userInfo) {
            SharedUtil.getInstance().saveShaBean(Code.ShaKey.USER_INFO, userInfo)
        }
    fun getUserInfo() = userInfo
    fun setUserInfo(userInfo: LoginPhoneBean?) { this.userInfo = userInfo }


    @get:JvmName("accessToken")
    val accessToken: String
        get() = if (userInfo == null) "" else userInfo!!.access_token!!
    fun getAccessToken() = accessToken

    val authorizeCode: String
        get() = if (userInfo == null) "" else userInfo!!.authorize_code!!

    val expiresIn: Int
        get() = if (userInfo == null) -1 else userInfo!!.expires_in

    val refreshToken: String
        get() = if (userInfo == null) "" else userInfo!!.refresh_token!!

    @get:JvmName("userId")
    val userId: String
        get() = if (userInfo == null) "" else userInfo!!.user_id!!
    fun getUserId() = userId

    @get:JvmName("userName")
    val userName: String
        get() = if (userInfo == null) "" else userInfo!!.user_nick
    fun getUserName() = userName

    @get:JvmName("headImg")
    val headImg: String
        get() = if (userInfo == null) "" else userInfo!!.user_header
    fun getHeadImg() = headImg

    @get:JvmName("gold")
    val gold: String
        get() = if (userInfo == null) "0" else userInfo!!.balance_coin
    fun getGold() = gold


    @get:JvmName("money")
    val money: String
        get() = if (userInfo == null) "0" else userInfo!!.balance_money
    fun getMoney() = money

    @get:JvmName("hongBaoMoney")
    val hongBaoMoney: String
        get() = if (userInfo == null) "0" else String.format("%.2f", userInfo!!.hb_total)
    fun getHongBaoMoney() = hongBaoMoney

    val isBindPhone: Boolean
        get() = if (userInfo == null) false else userInfo!!.is_bind_phone

    val isBindWx: Boolean
        get() = if (userInfo == null) false else userInfo!!.is_bind_wechat

    @get:JvmName("temporaryUser")
    val isTemporaryUser: Boolean
        get() = if (userInfo == null) true else userInfo!!.need_login
    fun isTemporaryUser() = isTemporaryUser

    var receiveInfo: UploadStepBean?
        get() = SharedUtil.getInstance().getShaBean(
            Code.ShaKey.RECEIVE_INFO,
            UploadStepBean::class.java
        )
        set(uploadStepBean) {
            SharedUtil.getInstance().saveShaBean(Code.ShaKey.RECEIVE_INFO, uploadStepBean)
        }


    var isNotify: Boolean
        get() = SharedUtil.getInstance().getShaBoolean(Code.ShaKey.RECEIVE_BUT, false)
        set(visibility) {
            SharedUtil.getInstance().saveShaBoolean(Code.ShaKey.RECEIVE_BUT, visibility)
        }

    /**
     * Writes the NEED_LOGIN flag that toLogin reads.
     */
    fun isToLogin(toLogin: Boolean) {
        SharedUtil.getInstance().saveShaBoolean(Code.ShaKey.NEED_LOGIN, toLogin)
    }

    fun toLogin(): Boolean {
        val needLogin =
            SharedUtil.getInstance().getShaBoolean(Code.ShaKey.NEED_LOGIN, true)
        Jlog.v("是否跳转登录", needLogin)
        // True when no user is stored or NEED_LOGIN was saved as false; with a stored user and the
        // flag never written, the default true makes this return false.
        return userInfo == null || !needLogin
    }

    var isSign: Boolean
        get() = SharedUtil.getInstance().getShaBoolean(Code.ShaKey.OPEN_SIGN, false)
        /**
         * Renamed so the explicit setSign below does not clash with the generated setter.
         */
        @JvmName("sign") set(sign) {
            SharedUtil.getInstance().saveShaBoolean(Code.ShaKey.OPEN_SIGN, sign)
        }
    fun setSign(sign: Boolean) { isSign = sign }

    var randomGold: Int
        get() = SharedUtil.getInstance().getShaInt(Code.ShaKey.RANDOM_GOLD, 0)
        set(value: Int) {
            SharedUtil.getInstance().saveShaInt(Code.ShaKey.RANDOM_GOLD, value)
        }
}
