/*
 * Declares the callbacks a guide screen receives: an optional GuideBean and a navigation request.
 */
package com.xw.dddt.ui.guide.view

import com.xw.dddt.ui.guide.model.GuideBean
import com.oblalio.base.contract.BaseContract

interface IGuideView:BaseContract.IBaseView {
    fun setInitBean(guideBean: GuideBean?)
    fun goToActivity()
}
