package com.oblalio.base.utils

import android.os.SystemClock

object OnClickTime {

    private const val MIN_CLICK_DELAY_TIME = 500L

    private var lastClickTime: Long? = null

    /** True for a click less than 500 ms after the last one let through. */
    fun isFastDoubleClick(): Boolean {
        val time = SystemClock.elapsedRealtime()
        val last = lastClickTime
        if (last != null && time - last in 1 until MIN_CLICK_DELAY_TIME) {
            return true
        }
        lastClickTime = time
        return false
    }
}
