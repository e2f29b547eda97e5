package com.xw.dddt.ad.impl

import android.widget.FrameLayout
import com.xw.dddt.ad.callback.AdBaseCallBack

/**
 * Interstitial ad; unlike the banner, the container passed to show may be null.
 */
interface InteractionImpl {
    /**
     * 显示插屏
     * @param mContainer 布局
     * @param mCallBack 回调
     */
    fun show(mContainer: FrameLayout?, mCallBack: AdBaseCallBack)

    fun destroy()

}
