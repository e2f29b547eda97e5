/*
 * Binds BaseWebPresenter to ITaskView and adds no behaviour of its own.
 */
package com.xw.dddt.ui.task.presenter

import com.xw.dddt.ui.task.view.ITaskView
import com.xw.dddt.weight.web.presenter.BaseWebPresenter

class TaskPresenter : BaseWebPresenter<ITaskView>() {

}
