package com.xw.dddt.ui.guide.model

/**
 * The cash page: its address and whether it opens full screen.
 */
data class UserCash(
    val url: String,
    val full: Boolean
)
