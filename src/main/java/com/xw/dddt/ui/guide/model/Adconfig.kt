/*
 * Holds three read-only, non-null strings for each ad config entry, with equality and copy
 * generated by the data class.
 */
package com.xw.dddt.ui.guide.model

data class Adconfig(
    val application_id: String,
    val application_name: String,
    val type: String
)
