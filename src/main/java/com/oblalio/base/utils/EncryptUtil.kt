package com.oblalio.base.utils

import java.security.MessageDigest

object EncryptUtil {

    /** MD5 of the UTF-8 bytes as 32 lower-case hex characters. */
    fun md5(str: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(str.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { String.format("%02x", it) }
    }
}
