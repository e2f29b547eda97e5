/*
 * Callbacks through which MainPresenter passes its startup reply, the newUserDialog text and web
 * view reloads to the screen.
 */
package com.xw.dddt.ui.main.view

import com.xw.dddt.ui.guide.model.GuideBean
import com.oblalio.base.contract.BaseContract

interface IMainView : BaseContract.IBaseView {
    fun init(guideBean: GuideBean)
    fun refreshHongbao(time: Int, num: Int, clickNum: Int, isNoInit: Boolean)
    fun newUserDialog(msg:String)
    fun reloadWebView()
}
