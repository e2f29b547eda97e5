/*
 * Contract for a full-screen video ad opened with a result callback.
 */
package com.xw.dddt.ad.impl

import com.xw.dddt.ad.callback.AdBaseCallBack

interface FullScreenVideoImpl {

    fun open(baseCallBack: AdBaseCallBack)
}
