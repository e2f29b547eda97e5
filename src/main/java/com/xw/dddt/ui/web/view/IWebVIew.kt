package com.xw.dddt.ui.web.view

import com.xw.dddt.weight.web.view.IBaseWebView

/**
 * Declares no members beyond IBaseWebView and gives the web screen its own view type.
 */
interface IWebVIew : IBaseWebView
