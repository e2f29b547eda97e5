/*
 * Extends the base view contract with one parameterless callback, codeStatus.
 */
package com.xw.dddt.ui.login.phone.view

import com.oblalio.base.contract.BaseContract

interface IPhoneView : BaseContract.IBaseView {
    fun codeStatus()
}
