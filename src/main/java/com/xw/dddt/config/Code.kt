/*
 * Holds string constants in three nested groups, MetaData, ShaKey and BundleKey, so callers share
 * one spelling of each key instead of repeating literals.
 */
package com.xw.dddt.config

object Code {
    object MetaData {
        val APP_ID = "APP_ID"
        val ZW_CHANNEL = "ZW_CHANNEL"
        val APP_KEY = "APP_KEY"
        val UM_KEY = "UM_KEY"
        val H5_VERSION = "H5_VERSION"
        val UM_MESSAGE_SECRET = "UM_MESSAGE_SECRET"

        val XIAOMI_ID = "XIAOMI_ID"
        val XIAOMI_KEY = "XIAOMI_KEY"
        val MEIZU_ID = "MEIZU_ID"
        val MEIZU_KEY = "MEIZU_KEY"
        val OPPO_KEY = "OPPO_KEY"
        val OPPO_SECRET = "OPPO_SECRET"
    }

    /**
     * ServiceInfo passes UUID to SharedUtil to save and reload its client id, so changing a string
     * here makes later reads miss values stored under the old one.
     */
    object ShaKey {
        val USER_INFO = "user_info"
        val IGNORE_VERSION = "ignore_version"
        val UUID = "uuid"
        val FIRST_START = "first_start"
        val FIRST_START_TASK = "first_start_task"
        val NEED_LOGIN = "need_login"
        val RECEIVE_INFO = "receive_info"
        val RECEIVE_BUT = "receive_but_visibility"
        val PROTOCOL_START_DIALOG = "protocol_start_dialog"
        val OPEN_SIGN = "open_sign"
        val RANDOM_GOLD = "random_gold"
        val FRIEND_FIRST_START = "FRIEND_FIRST_START"
        val PIXIU_FIRST_START = "PIXIU_FIRST_START"
    }

    object BundleKey {
        val IS_LOGIN = "is_login"
        val WEB_TITLE = "web_title"
        val WEB_URL = "web_url"
        val WEB_FULL = "web_full"
    }
}
