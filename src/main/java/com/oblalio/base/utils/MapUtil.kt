package com.oblalio.base.utils

import java.util.TreeMap

object MapUtil {

    /** A copy of the map ordered by the keys' string forms, ascending. */
    fun sortMapByKey(map: Map<Any, Any>): Map<Any, Any> {
        val sortMap = TreeMap<Any, Any>(compareBy<Any> { it.toString() })
        sortMap.putAll(map)
        return sortMap
    }
}
