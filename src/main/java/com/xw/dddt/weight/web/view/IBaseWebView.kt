/*
 * Declares a web view contract adding a bindOnCompleted callback.
 */
package com.xw.dddt.weight.web.view

import com.oblalio.base.contract.BaseContract

interface IBaseWebView : BaseContract.IBaseView{
    fun bindOnCompleted()
}
