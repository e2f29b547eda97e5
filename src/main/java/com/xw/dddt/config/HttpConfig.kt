/*
 * Supplies the field names and action strings for requests to the service URL and to the WeChat
 * OAuth2 endpoints. Service names the outer request fields, Data names device and app details, and
 * each nested object below pairs an ACTION value with the parameter keys that action takes. The
 * objects hold only names; nothing here builds, signs or sends a request.
 */
package com.xw.dddt.config

object HttpConfig {
    object Service {
        /**
         * A getter, so the system property dddt.service.url is read again on every access and the
         * default applies only while it is unset; setting the property at runtime changes the next
         * read.
         */
        val URL: String get() = System.getProperty("dddt.service.url") ?: "https://api.service.example/action"
        val APP_ID = "app_id"
        val AD_ID = "ad_id"
        val TIME = "time"
        val ACTION = "action"
        val DATA = "data"
        val SIGN = "sign"
    }

    /**
     * Keys for device, network, location and app details, with a second key each for IMSI and
     * IMEI.
     */
    object Data{
        val SDK_VERSION = "sdk_version"
        val SYSTEM_OS = "system_os"
        val SYSTEM_VERSION = "system_version"
        val MEID = "meid"
        val IMSI = "imsi"
        val IMSI2 = "imsi2"
        val IMEI = "imei"
        val IMEI2 = "imei2"
        val DEVICE_ID = "device_id"
        val APPLICATION_NAME = "application_name"
        val APPLICATION_VERSION = "application_version"
        val PACKAGE_NAME = "package_name"
        val SCREEN_SIZE = "screen_size"
        val DEVICE_NAME = "device_name"
        val ANDROID_ID = "android_id"
        val SSID = "ssid"
        val MAC = "mac"
        val LATITUDE = "latitude"
        val LONGITUDE = "longitude"
        val CUID = "cuid"
        val OAID = "oaid"
        val UA = "ua"
    }
    /**
     * 应用初始化
     */
    object Init {
        /**
         * Init and the two phone-login objects carry no access_token key, unlike most objects
         * below.
         */
        val ACTION = "init"
        val VERSION = "version"
    }

    /**
     * 新用户
     */
    object NewUser {
        val ACTION = "index_first"
        val ACCESS_TOKEN = "access_token"
    }
    /**
     * 广告配置
     */
    object AdConfig {
        val ACTION = "adpos_get"
        val ACCESS_TOKEN = "access_token"
        /**
         * The constant names differ from the values sent: POSITION_ID is sent as sys_position_id
         * and AD_TYPE as sdk_type.
         */
        val POSITION_ID = "sys_position_id"
        val AD_TYPE = "sdk_type"
    }

    /**
     * 手机登录获取验证码
     */
    object PhoneLoginCode {
        val ACTION = "verifycode_login"
        val PHONE = "phone"
    }

    /**
     * 手机登录
     */
    object PhoneLogin {
        val ACTION = "login_phone"
        val PHONE = "phone"
        val CODE = "verifycode"
    }

    object WxLogin {
        /**
         * URL and URL_MSG are WeChat's token-exchange and userinfo endpoints. APPID, SECRET, CODE
         * and GRANT_TYPE are that exchange's query names, and MSG_OPEN_ID is WeChat's spelling,
         * while OPEN_ID is the spelling sent to the service with ACTION.
         */
        val URL = "https://api.weixin.qq.com/sns/oauth2/access_token"
        val URL_MSG = "https://api.weixin.qq.com/sns/userinfo"
        val APPID = "appid"
        val SECRET = "secret"
        val CODE = "code"
        val GRANT_TYPE = "grant_type"
        val ACCESS_TOKEN = "access_token"
        val MSG_OPEN_ID = "openid"
        val ACTION = "login_oauth2"
        val OPEN_ID = "open_id"
        val OAUTH_TYPE = "oauth_type"
        val USER_NAME = "user_nick"
        val USER_HEADER = "user_header"
    }

    object BindPhoneCode {
        val ACTION = "verifycode_bind"
        val PHONE = "phone"
        val ACCESS_TOKEN = "access_token"
    }

    object BindPhone {
        val ACTION = "login_bind_phone"
        val PHONE = "phone"
        val CODE = "verifycode"
        val ACCESS_TOKEN = "access_token"
    }

    object BindWx {
        /**
         * The WeChat keys match WxLogin, but ACTION differs and the profile goes out as user_name
         * and head_img_url instead of user_nick and user_header, so the two objects are not
         * interchangeable.
         */
        val URL = "https://api.weixin.qq.com/sns/oauth2/access_token"
        val URL_MSG = "https://api.weixin.qq.com/sns/userinfo"
        val APPID = "appid"
        val SECRET = "secret"
        val CODE = "code"
        val GRANT_TYPE = "grant_type"
        val ACCESS_TOKEN = "access_token"
        val MSG_OPEN_ID = "openid"
        val ACTION = "login_bind_wechat"
        val OPEN_ID = "open_id"
        val OAUTH_TYPE = "oauth_type"
        val USER_NAME = "user_name"
        val HEAD_IMG_URL = "head_img_url"

    }

    object UserGold{
        val ACTION = "login_info"
        val ACCESS_TOKEN = "access_token"
    }

    object ReceiveGold{
        val ACTION = "task_report"
        val ACCESS_TOKEN = "access_token"
        val LOG_ID = "log_id"
        val TASK_ID = "task_id"
        val PARENT_ID = "parent_id"
        val TASK_COIN = "task_coin"
        val TASK_DOUBLE = "task_double"
        val STATUS = "status"
    }

    object Sign{
        /**
         * The value is alarm_status; daily sign-in uses task_signin in TaskSign.
         */
        val ACTION= "alarm_status"
        val ACCESS_TOKEN = "access_token"
        val STATUS = "status"
    }

    object TaskSign{
        val ACTION= "task_signin"
        val ACCESS_TOKEN = "access_token"
    }

    object AnswerVideo{
        val ACTION = "answer_video"
        val ACCESS_TOKEN = "access_token"
    }

    object IndexHongBaoInit{
        val ACTION = "index_hongbao_init"
        val ACCESS_TOKEN = "access_token"
    }

    object IndexHongBaoGet{
        val ACTION = "index_hongbao_get"
        val ACCESS_TOKEN = "access_token"
        val HONGBAO_MONEY = "hongbao_money"
    }

    /**
     * Unlike the other objects, the names of this object and answerShareList begin in lower case.
     */
    object answerShareInfo{
        val ACTION = "answer_share_info"
        val ACCESS_TOKEN = "access_token"
    }

    object answerShareList{
        val ACTION = "answer_share_list"
        val ACCESS_TOKEN = "access_token"
        val TYPE = "type"
        val PAGE = "page"
    }
}
