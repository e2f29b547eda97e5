/*
 * Null-safe emptiness checks for strings and lists, so callers need no separate null test.
 */
package com.oblalio.base.utils

object DataUtil {

    /** True for null and "". */
    fun isEmpty(str: String?): Boolean = str == null || str.isEmpty()

    fun isNotEmpty(str: String?): Boolean = !isEmpty(str)

    fun isListNotEmpty(list: List<*>?): Boolean = list != null && list.isNotEmpty()
}
