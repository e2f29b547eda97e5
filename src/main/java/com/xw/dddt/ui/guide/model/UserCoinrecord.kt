package com.xw.dddt.ui.guide.model

/**
 * The coin record page: its address and whether it opens full screen.
 */
data class UserCoinrecord(
    val url: String,
    val full: Boolean
)
