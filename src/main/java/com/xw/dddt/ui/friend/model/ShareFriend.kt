/*
 * Holds one shared friend's avatar, phone, nickname, status and coin amount.
 */
package com.xw.dddt.ui.friend.model

data class ShareFriend(var user_header: String, var bind_phone: String, var user_nick: String, var status: Int, var coin: Double)
