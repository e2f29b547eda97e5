package com.xw.dddt.ui.friend.model

// 朋友信息
data class ShareInfoBean(var friend_num: Int,
                         var today_invate: Int,
                         var today_f_contribute: Int,
                         var today_s_contribute: Int,
                         var all_invate: Double,
                         var all_f_contribute: Double,
                         var all_s_contribute: Double,
                         var text: String)
