package com.xw.dddt.ui.web.presenter

import com.xw.dddt.ui.web.view.IWebVIew
import com.xw.dddt.weight.web.presenter.BaseWebPresenter

/**
 * Adds nothing of its own; all behaviour comes from BaseWebPresenter typed to IWebVIew.
 */
class WebPresenter : BaseWebPresenter<IWebVIew>() {

}
