/*
 * Exposes build-time configuration read from the application's manifest meta-data, plus a
 * distribution channel that is cached in shared preferences. Each getter re-reads its source on
 * every access, so this object holds no values of its own. Getters that read meta-data dereference
 * AppContext.appContext with !!, so the application context must be set before first use or a
 * NullPointerException is thrown.
 */
package com.xw.dddt.info

import com.xw.dddt.application.AppContext
import com.xw.dddt.config.Code
import com.oblalio.base.utils.AndroidUtil
import com.oblalio.base.utils.DataUtil
import com.oblalio.base.utils.SharedUtil

object AppInfo {

    /**
     * Plain meta-data getters like this one return whatever AndroidUtil.getMetaData yields for the
     * key, with no fallback or trimming.
     */
    val appId: String
        get() = AndroidUtil.getMetaData(
            AppContext.appContext!!,
            Code.MetaData.APP_ID
        )

    val channel: String
        get() {
            // The stored channel wins: meta-data is read only when the preference under ZW_CHANNEL
            // is empty, and the result is then written back, so later calls skip the manifest
            // read.
            var channel = SharedUtil.getInstance().getShaString(
                Code.MetaData.ZW_CHANNEL, ""
            )
            if (DataUtil.isEmpty(channel)) {
                channel = AndroidUtil.getMetaData(
                    AppContext.appContext!!,
                    Code.MetaData.ZW_CHANNEL
                )
                SharedUtil.getInstance()
                    .saveShaString(Code.MetaData.ZW_CHANNEL, channel)
            }
            return channel!!
        }

    val appKey: String
        get() = AndroidUtil.getMetaData(
            AppContext.appContext!!,
            Code.MetaData.APP_KEY
        )

    val umKey: String
        get() = AndroidUtil.getMetaData(
            AppContext.appContext!!,
            Code.MetaData.UM_KEY
        )

    val h5Version: String
        get() = AndroidUtil.getMetaData(
            AppContext.appContext!!,
            Code.MetaData.H5_VERSION
        )

    val umMessageSecret: String
        get() = AndroidUtil.getMetaData(
            AppContext.appContext!!,
            Code.MetaData.UM_MESSAGE_SECRET
        )

    val xiaoMiId: String
        get() {
            // The value read here must be at least two characters long or the substring below
            // throws StringIndexOutOfBoundsException; "ab" gives an empty id.
            val value = AndroidUtil.getMetaData(
                AppContext.appContext!!,
                Code.MetaData.XIAOMI_ID
            )
            // drop the two-character prefix of the meta-data value
            return value.substring(2, value.length)
        }

    val xiaoMiKey: String
        get() {
            // Same length rule as xiaoMiId: a value shorter than two characters makes the
            // substring throw.
            val value = AndroidUtil.getMetaData(
                AppContext.appContext!!,
                Code.MetaData.XIAOMI_KEY
            )
            // drop the two-character prefix of the meta-data value
            return value.substring(2, value.length)
        }

    val meiZuId: String
        get() = AndroidUtil.getMetaData(
            AppContext.appContext!!,
            Code.MetaData.MEIZU_ID
        )

    val meiZuKey: String
        get() = AndroidUtil.getMetaData(
            AppContext.appContext!!,
            Code.MetaData.MEIZU_KEY
        )

    val oppoKey: String
        get() = AndroidUtil.getMetaData(
            AppContext.appContext!!,
            Code.MetaData.OPPO_KEY
        )

    val oppoSecret: String
        get() = AndroidUtil.getMetaData(
            AppContext.appContext!!,
            Code.MetaData.OPPO_SECRET
        )
}
