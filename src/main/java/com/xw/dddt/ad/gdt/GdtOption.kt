/*
 * Creates and tracks the ad objects of one ad network for a single ad position. A Builder collects
 * the context and position code, and construction reads the application id from the shared guide
 * data in AppContext. Each open call then builds a new Gdt ad object through that type's own
 * builder, passing on the stored values, and keeps it in a field so that destroy can release it
 * later. The full-screen video and interaction banner calls return null here, so callers must
 * handle a missing implementation.
 */
package com.xw.dddt.ad.gdt

import android.content.Context

import com.xw.dddt.ad.impl.BannerImpl
import com.xw.dddt.ad.impl.FullScreenVideoImpl
import com.xw.dddt.ad.impl.InteractionImpl
import com.xw.dddt.ad.impl.NativeImpl
import com.xw.dddt.ad.impl.NativeUnifiedImpl
import com.xw.dddt.ad.impl.OptionImpl
import com.xw.dddt.ad.impl.RewardVideoImpl
import com.xw.dddt.ad.impl.SplashImpl
import com.xw.dddt.application.AppContext
import com.oblalio.base.utils.DataUtil

class GdtOption private constructor(builder: Builder) : OptionImpl {
    private val context: Context
    private val codeID: String
    /**
     * Falls back to an empty string in each of the three missing cases checked in init. Later
     * entries of adconfig are never read, so only entry 0 can supply the id.
     */
    private var appid: String

    private var splashImpl: SplashImpl? = null
    private var nativeImpl: NativeImpl? = null
    private var nativeUnifiedImpl: NativeUnifiedImpl? = null
    private var bannerImpl: BannerImpl? = null
    private var rewardVideoImpl: RewardVideoImpl? = null

    init {
        context = builder.context
        codeID = builder.adCodeId
        // Application id comes from the first ad config entry of the guide data, if present
        appid = if (AppContext.guideBean != null && DataUtil.isListNotEmpty(AppContext.guideBean!!.adconfig) &&
                DataUtil.isNotEmpty(AppContext.guideBean!!.adconfig[0].application_id)) {
            AppContext.guideBean!!.adconfig[0].application_id
        } else {
            ""
        }
    }

    class Builder {
        /**
         * These are lateinit and builder() does not check them, so calling builder() before both
         * setters makes init throw UninitializedPropertyAccessException.
         */
        internal lateinit var context: Context
        internal lateinit var adCodeId: String

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setAdCodeId(codeID: String): Builder {
            this.adCodeId = codeID
            return this
        }

        /**
         * Each call creates a separate GdtOption from the builder's current values.
         */
        fun builder(): OptionImpl {
            return GdtOption(this)
        }
    }

    override fun openSplash(): SplashImpl {
        this.splashImpl = GdtSplash.Builder().setContext(context).setAppID(appid)
                .setPosId(codeID).builder()
        return splashImpl!!
    }

    override fun openNativeBanner(margin: Float): NativeImpl {
        this.nativeImpl = GdtNative.Builder().setContext(context).setAppID(appid)
                .setPosId(codeID).setMargin(margin).builder()
        return nativeImpl!!
    }

    override fun openBanner(margin: Float): BannerImpl {
        // Unlike the splash, native and reward video builders, the banner builder is given no
        // context here.
        this.bannerImpl = GdtBanner.Builder().setCodeID(codeID).setMargin(margin)
                .setAppID(appid).builder()
        return bannerImpl!!
    }

    override fun openRewardVideo(rewardAmount: Int, extra: String?): RewardVideoImpl {
        this.rewardVideoImpl = GdtRewardVideo.Builder().setAppID(appid).setPosId(codeID)
                .setContext(context).setExtra(extra).setRewardAmount(rewardAmount).builder()
        return rewardVideoImpl!!
    }

    override fun openFullScreenVideo(): FullScreenVideoImpl? {
        return null
    }

    override fun openInteractionBanner(margin: Float): InteractionImpl? {
        return null
    }

    override fun openNativeUnified(): NativeUnifiedImpl? {
        // Only context and position are passed here; the unified native builder receives no
        // application id.
        nativeUnifiedImpl = GdtNativeUnified.Builder().setContext(context).setPosId(codeID).builder()
        return nativeUnifiedImpl
    }


    /**
     * Only the native and banner objects get their own destroy call. The splash and reward video
     * references are simply cleared, and nativeUnifiedImpl is not touched.
     */
    override fun destroy() {
        if (splashImpl != null) {
            splashImpl = null
        }
        if (nativeImpl != null) {
            nativeImpl!!.destroy()
            nativeImpl = null
        }

        if (bannerImpl != null) {
            bannerImpl!!.destroy()
            bannerImpl = null
        }

        if (rewardVideoImpl != null) {
            rewardVideoImpl = null
        }
    }

}
