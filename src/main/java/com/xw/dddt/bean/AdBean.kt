/*
 * Ad slot description carrying the ad type, position identifiers, SDK type and scene.
 */
package com.xw.dddt.bean

data class AdBean(
    val ad_type: Int,
    val application_id: Int,
    val position_name: String,
    val sdk_position_id: String,
    val sdk_type: String,
    val sys_position_id: Int,
    val scene_id: String

)
