/*
 * Callbacks that DialogPresenter uses to deliver a claim result and refreshed balance strings.
 */
package com.xw.dddt.ui.dialog.view

import com.xw.dddt.bean.ReceiveBean
import com.oblalio.base.contract.BaseContract

interface IDialogView : BaseContract.IBaseView {
    fun setReceiveBean(receiveBean: ReceiveBean?)
    fun notifyGold(gold: String, money: String)
}
