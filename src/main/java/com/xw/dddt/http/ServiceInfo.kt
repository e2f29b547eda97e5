/*
 * Builds request payloads from caller fields. getData adds device, app and location attributes and
 * a persisted client id, and getDataExtraSign turns that map into Gson JSON and 3DES-CBC encrypts
 * it. getSign hashes the sorted key=value pairs with the app key using MD5.
 */
package com.xw.dddt.http

import com.benyanyi.loglib.Jlog
import com.google.gson.Gson
import com.xw.dddt.config.Code
import com.xw.dddt.config.HttpConfig
import com.xw.dddt.info.AppInfo
import com.oblalio.base.utils.AndroidUtil
import com.oblalio.base.utils.AppUtils
import com.oblalio.base.utils.DESUtil
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.DeviceInfo
import com.oblalio.base.utils.EncryptUtil
import com.oblalio.base.utils.MapUtil
import com.oblalio.base.utils.SharedUtil

import java.util.HashMap
import java.util.UUID

object ServiceInfo {

    private fun getData(actionData: Map<*, *>?): HashMap<Any, Any> {
        // Caller entries are copied first and the fixed fields are written over them, so a caller
        // key equal to a HttpConfig.Data key is replaced.
        val map = HashMap<Any, Any>(actionData as Map<Any, Any>? ?: HashMap())

        map[HttpConfig.Data.SDK_VERSION] = "1.0"
        map[HttpConfig.Data.SYSTEM_OS] = "android"
        map[HttpConfig.Data.SYSTEM_VERSION] = DeviceInfo.systemVersion

        map[HttpConfig.Data.MEID] = DeviceInfo.meid
        map[HttpConfig.Data.IMSI] = DeviceInfo.IMSI

        map[HttpConfig.Data.IMSI2] = "unknown"
        // Needs imeis to hold at least two entries.
        map[HttpConfig.Data.IMEI] = DeviceInfo.imeis[0]
        map[HttpConfig.Data.IMEI2] = DeviceInfo.imeis[1]

        map[HttpConfig.Data.DEVICE_ID] = DeviceInfo.deviceUUID
        map[HttpConfig.Data.APPLICATION_NAME] = AppUtils.getAppName()
        map[HttpConfig.Data.APPLICATION_VERSION] = AppUtils.getVersionCode()
        map[HttpConfig.Data.PACKAGE_NAME] = AppUtils.getPackageName()
        map[HttpConfig.Data.SCREEN_SIZE] = "${DeviceInfo.display.x}|${DeviceInfo.display.y}"
        map[HttpConfig.Data.DEVICE_NAME] = DeviceInfo.deviceName
        map[HttpConfig.Data.ANDROID_ID] = DeviceInfo.androidID
        map[HttpConfig.Data.SSID] = AndroidUtil.getSsid()
        map[HttpConfig.Data.MAC] = AndroidUtil.getMac()
        if (null == DeviceInfo.oaid) {
            map[HttpConfig.Data.OAID] = "UNKNOWN"
        } else {
            map[HttpConfig.Data.OAID] = DeviceInfo.oaid!!
        }
        val ua = System.getProperty("http.agent")
        if (null == ua) {
            map[HttpConfig.Data.UA] = "UNKNOWN"
        } else {
            map[HttpConfig.Data.UA] = ua
        }
        DeviceInfo.getLocation().let {
            map[HttpConfig.Data.LATITUDE] = it.latitude
            map[HttpConfig.Data.LONGITUDE] = it.longitude
        }

        // Persisted client id, generated once and reused
        if (DataUtil.isEmpty(uuid)) {
            uuid = SharedUtil.getInstance().getShaString(Code.ShaKey.UUID, "")
        }
        // With no id in memory or storage, a random UUID is created and saved, so later runs send
        // the same CUID.
        if (DataUtil.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString()
            SharedUtil.getInstance().saveShaString(Code.ShaKey.UUID, uuid!!)
        }
        map[HttpConfig.Data.CUID] = uuid!!

        Jlog.json(Gson().toJson(map))
        return map
    }

    private var uuid: String? = ""

    /**
     * Joins entries in MapUtil.sortMapByKey order as key=value pairs separated by &, appends
     * appKey directly and returns the MD5; if the order is a then b, {b=2, a=1} with key K hashes
     * "a=1&b=2K".
     */
    fun getSign(map: HashMap<Any, Any>): String {
        val sortedMap = MapUtil.sortMapByKey(map)
        val query = StringBuilder("")
        for (item in sortedMap.entries) {
            query.append("${item.key}=${item.value}&")
        }
        // Removes the trailing &; on an empty map the builder is empty and this throws.
        query.deleteCharAt(query.length - 1)

        return EncryptUtil.md5(query.append(AppInfo.appKey).toString())
    }


    fun getDataExtraSign(iv: String, sign: String, map: Map<*, *>?): String {
        val json = Gson().toJson(getData(map))
        return DESUtil.encrypt3DESCBC(json, iv, sign)
    }


    /**
     * Same encryption as getDataExtraSign, but on caller text with no device fields added.
     */
    fun encryptData(iv: String, sign: String, data: String): String {
        return DESUtil.encrypt3DESCBC(data, iv, sign)
    }
}
