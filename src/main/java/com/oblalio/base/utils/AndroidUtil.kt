package com.oblalio.base.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.content.FileProvider
import com.oblalio.base.application.BaseApplication
import java.io.File
import java.net.NetworkInterface

object AndroidUtil {

    private const val UNKNOWN = "unknown"

    /** The manifest meta-data value as text; "" when absent. Numeric values come back in their text form. */
    fun getMetaData(context: Context, key: String): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        @Suppress("DEPRECATION")
        return info.metaData?.get(key)?.toString() ?: ""
    }

    /** The connected Wi-Fi's name without quotes. */
    @Suppress("DEPRECATION")
    fun getSsid(): String {
        val wifi = BaseApplication.getApplication().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        val ssid = wifi?.connectionInfo?.ssid ?: return UNKNOWN
        return ssid.removeSurrounding("\"")
    }

    /** The Wi-Fi interface's hardware address, e.g. "a0:b1:c2:d3:e4:f5". */
    fun getMac(): String {
        try {
            val wlan = NetworkInterface.getNetworkInterfaces()?.toList()?.firstOrNull { it.name == "wlan0" }
            val address = wlan?.hardwareAddress
            if (address != null && address.isNotEmpty()) {
                return address.joinToString(":") { String.format("%02x", it) }
            }
        } catch (e: Exception) {
            // no readable interface
        }
        return "02:00:00:00:00:00"
    }

    /** Puts the text on the clipboard. */
    fun copy(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    /** True when the package is installed. */
    fun isInstall(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Hands the apk to the system installer, through the app's FileProvider "<package>.TTMultiProvider"
     * from Android 7.
     */
    fun installApk(activity: Activity, file: File?, requestCode: Int) {
        if (file == null) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(activity, activity.packageName + ".TTMultiProvider", file)
        } else {
            Uri.fromFile(file)
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        activity.startActivityForResult(intent, requestCode)
    }
}
