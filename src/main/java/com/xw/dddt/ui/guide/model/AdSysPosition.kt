/*
 * Groups five read-only, non-null values for one ad position, with equality and copy generated by
 * the data class.
 */
package com.xw.dddt.ui.guide.model

data class AdSysPosition(
    val ad_type: Int,
    val sdk_type: String,
    val sys_position_id: Int,
    val sdk_position_id: String,
    val scene_id: String
)
