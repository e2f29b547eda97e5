package com.oblalio.base.utils

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The app server protocol's 3DES, the same on both sides: "DESede/CBC/PKCS5Padding"; key = the
 * 16-character key string's UTF-8 bytes followed by their first 8 bytes again (24 bytes, two-key
 * 3DES K1 K2 K1); IV = the 8-character iv string's UTF-8 bytes; plain text in UTF-8; cipher text
 * as standard Base64 with padding and no line breaks (java.util.Base64).
 */
object DESUtil {

    private const val TRANSFORMATION = "DESede/CBC/PKCS5Padding"

    fun encrypt3DESCBC(plain: String, iv: String, key: String): String {
        val bytes = cipher(Cipher.ENCRYPT_MODE, iv, key).doFinal(plain.toByteArray(Charsets.UTF_8))
        return Base64.getEncoder().encodeToString(bytes)
    }

    /** Throws a GeneralSecurityException when key or iv do not match the encryption. */
    fun decrypt3DESCBC(data: String, iv: String, key: String): String {
        val bytes = cipher(Cipher.DECRYPT_MODE, iv, key).doFinal(Base64.getDecoder().decode(data))
        return String(bytes, Charsets.UTF_8)
    }

    private fun cipher(mode: Int, iv: String, key: String): Cipher {
        val keyBytes = key.toByteArray(Charsets.UTF_8)
        val key24 = (keyBytes + keyBytes).copyOf(24)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(mode, SecretKeySpec(key24, "DESede"), IvParameterSpec(iv.toByteArray(Charsets.UTF_8)))
        return cipher
    }
}
