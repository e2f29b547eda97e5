/*
 * Declares the view callback that receives coin and money strings to display.
 */
package com.xw.dddt.ui.my.view

import com.oblalio.base.contract.BaseContract

interface IMyView : BaseContract.IBaseView {
    fun notifyGold(gold: String, money: String)
}
