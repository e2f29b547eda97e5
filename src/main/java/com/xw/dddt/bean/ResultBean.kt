package com.xw.dddt.bean

/**
 * The server's reply envelope; data is the 3DES cipher text, replaced by its plain text in jsPost.
 */
data class ResultBean(
    val code: String,
    val msg: String?,
    var data: String?
)
