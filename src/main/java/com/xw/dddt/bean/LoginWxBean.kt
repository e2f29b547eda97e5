package com.xw.dddt.bean

/**
 * WeChat's reply to the code-for-token request.
 */
data class LoginWxBean(
    val openid: String,
    val access_token: String
)
