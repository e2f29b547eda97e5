/*
 * Holds one task's parent id, coin amount, double value and id.
 */
package com.xw.dddt.utils.dialog

data class DoubleTask(val parent_id: Int, val task_coin: Int, val task_double: Int, val task_id: Int)
