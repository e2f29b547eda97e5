/*
 * Holds a force flag, a note, a url and an integer version, all read-only and non-null, with
 * equality generated by the data class.
 */
package com.xw.dddt.ui.guide.model

data class Update(
    val force: Boolean,
    val note: String,
    val url: String,
    val version: Int
)
