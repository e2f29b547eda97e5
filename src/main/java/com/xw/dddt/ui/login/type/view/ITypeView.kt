/*
 * View contract that adds a single dialogDismiss callback to the base view.
 */
package com.xw.dddt.ui.login.type.view

import com.oblalio.base.contract.BaseContract

interface ITypeView : BaseContract.IBaseView {
  fun dialogDismiss()
}
