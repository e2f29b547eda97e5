package com.xw.dddt.ad.impl

import com.xw.dddt.ad.callback.AdBaseCallBack

/**
 * Rewarded video, obtained from OptionImpl.openRewardVideo with an amount and optional extra.
 */
interface RewardVideoImpl {

    /**
     * 打开激励视频
     * @param baseCallBack 回调
     */
    fun open(baseCallBack: AdBaseCallBack)

}
