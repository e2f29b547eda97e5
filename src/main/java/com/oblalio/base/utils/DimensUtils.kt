package com.oblalio.base.utils

import android.content.Context

object DimensUtils {

    /** px to dp, rounded. */
    fun px2dip(context: Context, pxValue: Int): Int =
        (pxValue / context.resources.displayMetrics.density + 0.5f).toInt()

    /** dp to px, rounded. */
    fun dip2px(context: Context, dipValue: Float): Int =
        (dipValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
