/*
 * Registers every configured ad position in AdManager.adMap and preloads the TopOn ones so later
 * requests can use cached ads. reload() walks the list once. Each entry first gets an AdBean keyed
 * by its system position id. Then, for the topon SDK type, it makes a native request, an
 * interstitial load or a reward video load, depending on the ad type.
 */
package com.xw.dddt.ad.topon

import android.app.Activity
import android.content.Context

import com.anythink.interstitial.api.ATInterstitial
import com.anythink.nativead.api.ATNative
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.benyanyi.loglib.Jlog
import com.xw.dddt.ad.AdManager
import com.xw.dddt.bean.AdBean
import com.xw.dddt.ui.guide.model.AdSysPosition
import com.oblalio.base.utils.DeviceInfo
import com.oblalio.base.utils.DimensUtils

class TopOnReLoad(private val mContext: Context, adList: List<AdSysPosition>) {

    private var adList: ArrayList<AdSysPosition> = ArrayList()

    init {
        // The list passed in must really be an ArrayList; any other List implementation makes this
        // cast throw.
        this.adList = adList as ArrayList<AdSysPosition>
    }

    fun reload() {
        for (value in adList) {
            // Entries that share a sys_position_id overwrite each other, so the last one in the
            // list wins. Entries of every SDK type are registered here, even though only topon
            // ones are preloaded below.
            AdManager.adMap[value.sys_position_id] = AdBean(
                value.ad_type,
                0,
                "",
                value.sdk_position_id,
                value.sdk_type,
                sys_position_id = value.sys_position_id,
                scene_id = value.scene_id
            )
            Jlog.v(
                "toponReload",
                "${value.sdk_position_id}:${value.sys_position_id}:${value.scene_id}"
            )
            when (value.sdk_type) {
                "topon" -> {
                    // Ad types other than 1, 4 and 5 are registered above but not preloaded.
                    when (value.ad_type) {
                        // 原生广告
                        1 -> {
                            val atNative = ATNative(
                                mContext,
                                value.sdk_position_id,
                                null
                            )
                            var map = HashMap<String, Any?>()
                            // The image width is the screen width less 50 dip: for example, a 360
                            // dip wide screen gives 310 dip, which is converted back to pixels.
                            val imageWidth = DimensUtils.dip2px(
                                mContext,
                                DimensUtils.px2dip(mContext, DeviceInfo.display.x)
                                    .toFloat() - 50f
                            )
                            map["tt_image_width"] =
                                imageWidth
                            map["tt_image_height"] =
                                0
                            Jlog.v("TopOnWith", imageWidth)
                            atNative.setLocalExtra(map)
                            atNative.makeAdRequest()
                        }
                        // 插屏广告
                        4 -> {
                            // The context is cast to Activity here and for reward video, so it
                            // must be one whenever such entries exist; load runs only when no ad
                            // is already ready, which avoids a second request.
                            val atInterstitial = ATInterstitial(
                                mContext as Activity, value.sdk_position_id
                            )
                            if (!atInterstitial.isAdReady) {
                                atInterstitial.load()
                            }
                        }
                        // 激励视频广告
                        5 -> {
                            val atRewardVideoAd = ATRewardVideoAd(
                                mContext as Activity, value.sdk_position_id
                            )
                            if (!atRewardVideoAd.isAdReady) {
                                atRewardVideoAd.load()
                            }
                        }
                    }
                }
            }
        }
    }
}
