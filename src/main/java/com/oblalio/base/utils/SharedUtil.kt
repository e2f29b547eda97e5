package com.oblalio.base.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.oblalio.base.application.BaseApplication

/**
 * Values kept in SharedPreferences, one file per name; beans are stored as Gson JSON.
 */
class SharedUtil private constructor(context: Context, name: String) {

    private val sp: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getShaString(key: String, def: String?): String? = sp.getString(key, def)

    fun saveShaString(key: String, value: String?) {
        sp.edit().putString(key, value).apply()
    }

    fun getShaBoolean(key: String, def: Boolean): Boolean = sp.getBoolean(key, def)

    fun saveShaBoolean(key: String, value: Boolean) {
        sp.edit().putBoolean(key, value).apply()
    }

    fun getShaInt(key: String, def: Int = 0): Int = sp.getInt(key, def)

    fun saveShaInt(key: String, value: Int) {
        sp.edit().putInt(key, value).apply()
    }

    fun getShaLong(key: String, def: Long = 0L): Long = sp.getLong(key, def)

    fun saveShaLong(key: String, value: Long) {
        sp.edit().putLong(key, value).apply()
    }

    /** The bean stored under key, or null when none is. */
    fun <T> getShaBean(key: String, clazz: Class<T>): T? {
        val json = sp.getString(key, null) ?: return null
        return Gson().fromJson(json, clazz)
    }

    /** Stores the bean as JSON; null removes it. */
    fun saveShaBean(key: String, bean: Any?) {
        if (bean == null) {
            sp.edit().remove(key).apply()
        } else {
            sp.edit().putString(key, Gson().toJson(bean)).apply()
        }
    }

    companion object {
        private const val DEFAULT_NAME = "base_share"

        /** The app's default file. */
        @JvmStatic
        fun getInstance(): SharedUtil = SharedUtil(BaseApplication.getApplication(), DEFAULT_NAME)

        /** A file of its own for this name, e.g. per user. */
        @JvmStatic
        fun getInstance(name: String): SharedUtil = SharedUtil(BaseApplication.getApplication(), name)

        /** The default file, reached through the given context. */
        @JvmStatic
        fun getInstance(context: Context): SharedUtil = SharedUtil(context.applicationContext, DEFAULT_NAME)
    }
}
