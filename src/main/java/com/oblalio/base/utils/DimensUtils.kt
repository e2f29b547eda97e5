package com.oblalio.base.utils

import android.content.Context

object DimensUtils {

    /** px to dp, rounded. */
    fun px2dip(context: Context, pxValue: Int): Int =
        (pxValue / context.resources.displayMetrics.density + 0.5f).toInt()

    /** A dimension resource in dp, rounded. */
    fun dimenDip(context: Context, id: Int): Float =
        px2dip(context, context.resources.getDimensionPixelSize(id)).toFloat()

    /** dp to px, rounded. */
    fun dip2px(context: Context, dipValue: Float): Int =
        (dipValue * context.resources.displayMetrics.density + 0.5f).toInt()
}
