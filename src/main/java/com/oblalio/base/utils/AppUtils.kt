/*
 * Reads the running app's details through BaseApplication's instance, so every call needs
 * BaseApplication.onCreate to have run first.
 */
package com.oblalio.base.utils

import android.content.pm.PackageInfo
import android.os.Build
import com.oblalio.base.application.BaseApplication

/** The running app's name, package and version. */
object AppUtils {

    /**
     * Fetched afresh from the PackageManager on each access; nothing is cached.
     */
    private val packageInfo: PackageInfo
        get() {
            val context = BaseApplication.getApplication()
            return context.packageManager.getPackageInfo(context.packageName, 0)
        }

    fun getAppName(): String {
        val context = BaseApplication.getApplication()
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    fun getPackageName(): String = BaseApplication.getApplication().packageName

    /**
     * From Android P the long code is cut to Int, keeping its low 32 bits.
     */
    @Suppress("DEPRECATION")
    fun getVersionCode(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode.toInt() else packageInfo.versionCode

    /** getVersionCode() in property form. */
    val versionCode: Int
        @JvmName("versionCode") get() = getVersionCode()

    /**
     * A null versionName reads as an empty string.
     */
    fun getVersionName(): String = packageInfo.versionName ?: ""
}
