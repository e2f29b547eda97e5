/*
 * Declares the view contract for the settings screen, adding nothing to IBaseView.
 */
package com.xw.dddt.ui.setting.view

import com.oblalio.base.contract.BaseContract

interface ISettingView : BaseContract.IBaseView{

}
