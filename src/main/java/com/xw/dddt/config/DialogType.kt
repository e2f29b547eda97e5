package com.xw.dddt.config

enum class DialogType {
     PROTOCOL,
     NEW_USER,
     SIGN,
     EXCESS,//红包或金币达到上限弹窗
     WEB,//H5活动弹窗
     SIGN_GOLD //签到领取金币
}
