/*
 * View contract for the phone binding screen, adding a code status callback.
 */
package com.xw.dddt.ui.user.bing.view

import com.oblalio.base.contract.BaseContract

interface IBindPhoneView : BaseContract.IBaseView{
    fun codeStatus()
}
