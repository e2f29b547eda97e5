/*
 * Consumes a stream of Long ticks and, on the value 1 only, shows an ad for the given position
 * inside the frame layout with a 25 margin, ignoring the ad's result.
 */
package com.xw.dddt.weight.web.js

import android.content.Context
import android.widget.FrameLayout

import com.xw.dddt.ad.AdManager

import io.reactivex.functions.Consumer

internal class NextAdConsumer(private val mContext: Context,
                              private val positionId: Int,
                              private val frameLayout: FrameLayout) : Consumer<Long> {
    override fun accept(time: Long?) {
        // Null and every other value do nothing, so a stream emitting 0, 1, 2 shows the ad once.
        if (null != time && time == 1L) {
            AdManager.getInstance()
                    .setContext(mContext)
                    .setPositionID(positionId)
                    .setFrameLayout(frameLayout)
                    .setMargin(25F)
                    .adCallBack(NextAdCallBack()).show()
        }
    }
}
