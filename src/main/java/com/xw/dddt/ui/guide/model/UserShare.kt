package com.xw.dddt.ui.guide.model

/**
 * The share block of the My screen and the share page it links to.
 */
data class UserShare(
    val title: String,
    val note: String,
    val url: String,
    val full: Boolean
)
