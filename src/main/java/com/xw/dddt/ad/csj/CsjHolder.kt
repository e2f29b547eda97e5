/*
 * Initializes the ad SDK at most once successfully per process and hands out its manager
 * afterwards. init goes through doInit, which builds a config from the first ad config entry of
 * AppContext.guideBean and sets the shared flag only when TTAdSdk.init returns without throwing,
 * so get must follow a successful init or it throws.
 */
package com.xw.dddt.ad.csj

import android.content.Context
import com.benyanyi.loglib.Jlog
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.xw.dddt.R
import com.xw.dddt.application.AppContext
import com.oblalio.base.utils.DataUtil

class CsjHolder {
    companion object{
        /**
         * Set only after TTAdSdk.init returns normally, so a failed attempt leaves it false and a
         * later init call tries again.
         */
        private var sInit = false

        fun get(): TTAdManager {
            // Fails loudly instead of returning a manager from an SDK that was never set up.
            if (!sInit) {
                throw RuntimeException("TTAdSdk is not init, please check.")
            }
            return TTAdSdk.getAdManager()
        }

        fun init(context: Context) {
            doInit(context)
        }


        /**
         * 初始化sdk
         */
        private fun doInit(context: Context) {
            if (!sInit) {
                try {
                    TTAdSdk.init(context, buildConfig(context))
                    sInit = true
                } catch (e: Exception) {
                    // The exception is logged and swallowed, so the caller of init is not told and
                    // only a later get reveals the failure.
                    Jlog.e(e)
                }
            }
        }

        private fun buildConfig(context: Context): TTAdConfig {
            // Only the first adconfig entry is read, and only when guideBean is set, its list is
            // non-empty and that entry's application_id is non-empty; any other case yields an
            // empty id.
            val id = if(AppContext.guideBean != null && DataUtil.isListNotEmpty(AppContext.guideBean!!.adconfig)){
                if(DataUtil.isNotEmpty(AppContext.guideBean!!.adconfig[0].application_id)){
                    AppContext.guideBean!!.adconfig[0].application_id
                }else{
                    ""
                }
            }else{
                ""
            }
            Jlog.v("广告",id)



            return TTAdConfig.Builder()
                    .appId(id)
                    .useTextureView(true)
                    .appName(context.getString(R.string.app_name))
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .allowShowPageWhenScreenLock(true)
                    .debug(true)
                    .directDownloadNetworkType(4, 3, 5)
                    .supportMultiProcess(false) //是否支持多进程
                    .build()
        }


    }


}
