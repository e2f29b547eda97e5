package com.xw.dddt.ad.impl

import android.widget.FrameLayout
import com.xw.dddt.ad.callback.AdBaseCallBack

/**
 * Non-template native banner, obtained from OptionImpl.openNativeBanner.
 */
interface NativeImpl {
    /**
     * 显示
     * @param container 布局
     * @param baseCallBack 回调
     */
    fun show(container: FrameLayout, baseCallBack : AdBaseCallBack)

    fun destroy()
}
