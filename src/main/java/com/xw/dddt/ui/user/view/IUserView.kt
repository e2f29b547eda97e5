/*
 * View callbacks for refreshing the UI and dismissing the dialog after binding.
 */
package com.xw.dddt.ui.user.view

import com.oblalio.base.contract.BaseContract

interface IUserView:BaseContract.IBaseView{
    fun notifyUI()
    fun dialogDismiss()
}
