/*
 * Declares ITaskView as an IBaseWebView with no extra members.
 */
package com.xw.dddt.ui.task.view

import com.xw.dddt.weight.web.view.IBaseWebView

interface ITaskView: IBaseWebView
