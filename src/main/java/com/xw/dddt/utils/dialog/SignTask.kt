/*
 * Holds the identifiers, coin amount and doubling value of one sign-in task.
 */
package com.xw.dddt.utils.dialog

data class SignTask(val log_id: Int, val parent_id: Int, val task_coin: Int, val task_double: Int, val task_id: Int)
