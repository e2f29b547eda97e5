package com.xw.dddt.bean

/**
 * Reply of login_info: the balances that are merged into the stored LoginPhoneBean.
 */
data class UserBean(
    val balance_coin: String,
    val balance_money: String,
    val hb_total: Double,
    val user_id: String?
)
