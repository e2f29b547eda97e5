/*
 * Hands out ad objects of several kinds that all share one context, one TTAdNative and one code
 * ID, fixed when the option is built. Each open call builds a fresh object through that kind's
 * Builder, stores it in the field for its kind and returns it. destroy then releases whatever
 * those fields still hold. A repeated open call overwrites the field, so destroy reaches only the
 * most recent object of each kind.
 */
package com.xw.dddt.ad.csj

import android.content.Context
import android.view.View
import com.benyanyi.loglib.Jlog
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.xw.dddt.ad.impl.BannerImpl
import com.xw.dddt.ad.impl.FullScreenVideoImpl
import com.xw.dddt.ad.impl.InteractionImpl
import com.xw.dddt.ad.impl.NativeImpl
import com.xw.dddt.ad.impl.NativeUnifiedImpl
import com.xw.dddt.ad.impl.OptionImpl
import com.xw.dddt.ad.impl.RewardVideoImpl
import com.xw.dddt.ad.impl.SplashImpl

class CsjOption : OptionImpl {
    private var splashImpl: SplashImpl? = null
    private var nativeImpl: NativeImpl? = null
    private var bannerImpl: BannerImpl? = null
    private var rewardVideoImpl: RewardVideoImpl? = null
    private var fullScreenVideoImpl: FullScreenVideoImpl? = null
    private var interactionImpl: InteractionImpl? = null
    private val context: Context
    private val ttAdNative: TTAdNative
    private val codeID: String
    /**
     * Passed on to the native and banner builders only; the other kinds are built without it.
     */
    private var skipView: View? = null

    override fun openSplash(): SplashImpl {
        splashImpl = CsjSplash.Builder()
            .setContext(context)
            .setAdNative(ttAdNative)
            .setCodeID(codeID)
            .builder()
        return splashImpl!!
    }

    /**
     * The margin is subtracted twice from the screen width when the native ad sizes its request.
     */
    override fun openNativeBanner(margin: Float): NativeImpl {
        nativeImpl = CsjNative.Builder()
            .setContext(context)
            .setAdNative(ttAdNative)
            .setCodeID(codeID)
            .setMargin(margin)
            .setSkipView(skipView)
            .builder()
        return nativeImpl!!
    }

    /**
     * No unified native ad comes from this option, so callers must handle null.
     */
    override fun openNativeUnified(): NativeUnifiedImpl? {
        return null
    }

    override fun openBanner(margin: Float): BannerImpl {
        bannerImpl = CsjBanner.Builder()
            .setContext(context)
            .setAdNative(ttAdNative)
            .setCodeID(codeID)
            .setSkipView(skipView)
            .setMargin(margin)
            .builder()
        return bannerImpl!!
    }

    /**
     * rewardAmount and extra are handed to CsjRewardVideo's builder as given.
     */
    override fun openRewardVideo(rewardAmount: Int, extra: String?): RewardVideoImpl {
        rewardVideoImpl = CsjRewardVideo.Builder()
            .setContext(context)
            .setAdNative(ttAdNative)
            .setCodeID(codeID)
            .setRewardAmount(rewardAmount)
            .setExtra(extra)
            .builder()
        return rewardVideoImpl!!
    }

    override fun openFullScreenVideo(): FullScreenVideoImpl? {
        fullScreenVideoImpl = CsjFullScreenVideo.Builder()
            .setContext(context)
            .setAdNative(ttAdNative)
            .setCodeID(codeID)
            .builder()
        return fullScreenVideoImpl!!
    }

    override fun openInteractionBanner(margin: Float): InteractionImpl? {
        interactionImpl = CsjInteraction.Builder()
            .setContext(context)
            .setAdNative(ttAdNative)
            .setCodeID(codeID)
            .setMargin(margin)
            .builder()
        return interactionImpl!!
    }

    /**
     * Native, banner and interaction objects get destroy called before their field is cleared,
     * while splash, reward video and full screen video are only dereferenced. A second call does
     * nothing, because every field is null by then.
     */
    override fun destroy() {
        if (splashImpl != null) splashImpl = null
        if (nativeImpl != null) {
            Jlog.v("广告销毁")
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
        if (fullScreenVideoImpl != null) {
            fullScreenVideoImpl = null
        }
        if (interactionImpl != null) {
            interactionImpl!!.destroy()
            interactionImpl = null
        }

    }

    private constructor(builder: Builder) {
        context = builder.context!!
        // One TTAdNative is created here per option and shared by every ad object it opens.
        // ttAdManager, context and adCodeId must be set, or !! throws NullPointerException.
        ttAdNative = builder.ttAdManager!!.createAdNative(context)
        codeID = builder.adCodeId!!
        skipView = builder.skipView
    }

    class Builder {
        internal var ttAdManager: TTAdManager? = null
        internal var context: Context? = null
        internal var adCodeId: String? = null
        internal var skipView: View? = null
        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setAdManager(ttAdManager: TTAdManager): Builder {
            this.ttAdManager = ttAdManager
            return this
        }

        fun setAdCodeId(codeID: String): Builder {
            this.adCodeId = codeID
            return this
        }

        fun setSkipView(skipView: View?): Builder {
            this.skipView = skipView
            return this
        }

        /**
         * Each call builds a new CsjOption, which creates its own TTAdNative from the stored
         * manager.
         */
        fun builder(): OptionImpl {
            return CsjOption(this)
        }


    }
}
