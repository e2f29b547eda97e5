package com.oblalio.base.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtil {

    /** Seconds since the epoch, e.g. "1700000000". */
    fun timeStamp(): String = (System.currentTimeMillis() / 1000).toString()

    /** Today as yyyy-MM-dd. */
    fun getStringDateShort(): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
}
