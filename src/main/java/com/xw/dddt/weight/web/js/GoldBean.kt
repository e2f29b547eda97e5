/*
 * Holds one task record as read-only values; as a data class, instances with equal fields are
 * equal, and copy() yields changed copies.
 */
package com.xw.dddt.weight.web.js

data class GoldBean(val callback: String, val coin_sys_position_id: Int, val double_sys_position_id: Int
                    , val note: String, val parent_id: Int, val task_coin: Int, val task_double: Int
                    , val task_id: Int, val title: String, val title_index: Int, val video_extra: String
                    , val video_sys_position_id: Int, val winType: String)
