package com.xw.dddt.bean

/**
 * Reply of task_report.
 */
data class ReceiveBean(
    val task_coin: String,
    val task_double: Int,
    val task_id: Int,
    val log_id: String,
    val video_sys_position_id: Int,
    val coin_sys_position_id: Int
)
