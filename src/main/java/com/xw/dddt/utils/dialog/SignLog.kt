/*
 * Holds one sign-in log entry with its task, coin and state fields.
 */
package com.xw.dddt.utils.dialog

data class SignLog(
    val double_task: DoubleTask,
    val state: Int,
    val task_coin: Int,
    val task_double: Int,
    val task_id: Int,
    val task_note: String,
    val task_title: String
)
