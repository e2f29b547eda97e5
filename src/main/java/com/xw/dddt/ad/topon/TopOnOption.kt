/*
 * Turns one ad position's settings into TopOn-backed ad objects for each format. The builder
 * supplies a context, a code id, an optional scene id and a position id. Each open method builds a
 * new format object from these, keeps it in a field and returns it. Full-screen video and unified
 * native return null here, so callers must handle a missing format.
 */
package com.xw.dddt.ad.topon

import android.content.Context

import com.xw.dddt.ad.impl.BannerImpl
import com.xw.dddt.ad.impl.FullScreenVideoImpl
import com.xw.dddt.ad.impl.InteractionImpl
import com.xw.dddt.ad.impl.NativeImpl
import com.xw.dddt.ad.impl.NativeUnifiedImpl
import com.xw.dddt.ad.impl.OptionImpl
import com.xw.dddt.ad.impl.RewardVideoImpl
import com.xw.dddt.ad.impl.SplashImpl

/**
 * Building requires setContext and setAdCodeId, because the unset lateinit fields are read during
 * construction and throw; positionID is only unwrapped later, inside the open methods.
 */
internal class TopOnOption private constructor(builder: Builder) : OptionImpl {

    private var rewardVideoImpl: RewardVideoImpl? = null
    private var interactionImpl: InteractionImpl? = null
    private var nativeImpl: NativeImpl? = null
    private var bannerImpl: BannerImpl? = null
    private var splashImpl: SplashImpl? = null
    private val context = builder.context
    private val codeID = builder.adCodeId
    private var sceneId: String? = builder.sceneId
    private var positionID: Int? = builder.positionID

    /**
     * A new splash object is built on each call and replaces the stored one.
     */
    override fun openSplash(): SplashImpl? {
        splashImpl = TopOnSplash.Builder()
            .setContext(context)
            .setPosID(positionID!!)
            .setCodeId(codeID)
            .builder()
        return splashImpl!!
    }


    override fun openFullScreenVideo(): FullScreenVideoImpl? {
        return null
    }

    /**
     * Only the reward video receives the scene id and the extra string.
     */
    override fun openRewardVideo(rewardAmount: Int, extra: String?): RewardVideoImpl {
        rewardVideoImpl = TopOnRewardVideo.Builder()
            .setPosID(positionID!!)
            .setCodeId(codeID)
            .setContext(context)
            .setSceneId(sceneId)
            .setExtra(extra)
            .builder()
        return rewardVideoImpl!!
    }

    /**
     * Unlike openBanner and openInteractionBanner, this passes the margin on to the built object.
     */
    override fun openNativeBanner(margin: Float): NativeImpl? {
        nativeImpl = TopOnNative
            .Builder()
            .setContext(context)
            .setPosID(positionID!!)
            .setCodeId(codeID)
            .setMargin(margin)
            .builder()
        return nativeImpl
    }

    override fun openNativeUnified(): NativeUnifiedImpl? {
        return null
    }

    override fun openBanner(margin: Float): BannerImpl? {
        bannerImpl = TopOnBanner.Builder()
            .setContext(context)
            .setCodeId(codeID)
            .setPosID(positionID!!)
            .builder()
        return bannerImpl!!
    }

    /**
     * The interstitial shares this option's context, so showing it later needs that context to be
     * an Activity.
     */
    override fun openInteractionBanner(margin: Float): InteractionImpl? {
        interactionImpl = TopOnInteraction.Builder()
            .setContext(context)
            .setPosID(positionID!!)
            .setCodeId(codeID)
            .builder()
        return interactionImpl!!
    }

    /**
     * Only the native ad gets its own destroy call; the reward video reference is just cleared,
     * and the other stored objects are left as they are.
     */
    override fun destroy() {
        if (rewardVideoImpl != null) {
            rewardVideoImpl = null
        }
        nativeImpl?.destroy()
    }

    /**
     * setPosId must also be called if any open method is used, since each unwraps positionID with
     * !!.
     */
    class Builder {
        internal lateinit var context: Context
        internal lateinit var adCodeId: String
        internal var sceneId: String? = null
        internal var positionID: Int? = null

        fun setContext(context: Context): Builder {
            this.context = context
            return this
        }

        fun setAdCodeId(codeID: String): Builder {
            this.adCodeId = codeID
            return this
        }

        fun setSceneId(sceneId: String?): Builder {
            this.sceneId = sceneId
            return this
        }

        fun setPosId(positionID: Int): Builder {
            this.positionID = positionID
            return this
        }

        fun builder(): OptionImpl {
            return TopOnOption(this)
        }
    }

}
