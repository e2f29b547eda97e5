package com.xw.dddt.bean

/**
 * WeChat's user profile reply.
 */
data class WxUserBean(
    val openid: String,
    val nickname: String,
    val headimgurl: String
)
