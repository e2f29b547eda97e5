/*
 * getTotalCacheSize sums file lengths recursively and formats them; clearAllCache empties the same
 * directories, touching the external cache only while external storage is mounted.
 */
package com.oblalio.base.utils

import android.content.Context
import android.os.Environment
import java.io.File
import java.util.Locale

/** The app's cache: its size for display, and clearing it. */
object CleanDataUtils {

    /** The size of the internal and external cache, e.g. "0K", "12.34KB", "1.50MB". */
    fun getTotalCacheSize(context: Context): String {
        var size = getFolderSize(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            size += getFolderSize(context.externalCacheDir)
        }
        return getFormatSize(size.toDouble())
    }

    fun clearAllCache(context: Context) {
        deleteContents(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteContents(context.externalCacheDir)
        }
    }

    /**
     * Null or missing paths count as 0; a directory whose listFiles returns null also counts as 0.
     */
    private fun getFolderSize(file: File?): Long {
        if (file == null || !file.exists()) {
            return 0
        }
        if (file.isFile) {
            return file.length()
        }
        return file.listFiles()?.sumOf { getFolderSize(it) } ?: 0
    }

    private fun deleteContents(dir: File?) {
        // Deletes each child recursively but keeps the cache directory itself.
        dir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * Units step by 1024: 1536 bytes gives kb 1.5 and reads "1.50KB"; anything under 1024 bytes
     * reads "0K".
     */
    private fun getFormatSize(size: Double): String {
        val kb = size / 1024
        if (kb < 1) {
            return "0K"
        }
        val mb = kb / 1024
        if (mb < 1) {
            return String.format(Locale.US, "%.2fKB", kb)
        }
        val gb = mb / 1024
        if (gb < 1) {
            return String.format(Locale.US, "%.2fMB", mb)
        }
        return String.format(Locale.US, "%.2fGB", gb)
    }
}
