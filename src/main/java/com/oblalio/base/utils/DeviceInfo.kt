package com.oblalio.base.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.oblalio.base.application.BaseApplication
import java.util.UUID

/**
 * This device's identifiers as the app server asks for them. A value the system withholds (no
 * permission, no SIM) reads "unknown".
 */
object DeviceInfo {

    private const val UNKNOWN = "unknown"

    private val context: Context
        get() = BaseApplication.getApplication()

    /** The OAID, once the OAID helper has found it. */
    var oaid: String? = null

    val systemVersion: String
        get() = Build.VERSION.RELEASE

    val deviceName: String
        get() = Build.MODEL

    val androidID: String
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: UNKNOWN

    /** A stable id for this device, made from its Android id and model. */
    val deviceUUID: String
        get() = UUID.nameUUIDFromBytes((androidID + Build.MANUFACTURER + Build.MODEL).toByteArray()).toString()

    val meid: String
        get() = telephony { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) it.meid else null }

    val IMSI: String
        get() = telephony { it.subscriberId }

    /** The IMEIs of SIM slots 0 and 1. */
    val imeis: Array<String>
        get() = Array(2) { slot ->
            telephony { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) it.getImei(slot) else it.getDeviceId(slot) }
        }

    /** The screen size in px; also called as getDisplay(). */
    val display: Point
        @JvmName("display") get() = getDisplay()

    fun getDisplay(): Point {
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    /** The last known location of any enabled provider, or 0,0 when there is none or no permission. */
    @SuppressLint("MissingPermission")
    fun getLocation(): Location {
        if (granted(Manifest.permission.ACCESS_FINE_LOCATION) || granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            for (provider in manager.getProviders(true)) {
                val location = manager.getLastKnownLocation(provider)
                if (location != null) {
                    return location
                }
            }
        }
        return Location(LocationManager.NETWORK_PROVIDER)
    }

    private fun granted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission", "HardwareIds")
    private fun telephony(read: (TelephonyManager) -> String?): String {
        if (!granted(Manifest.permission.READ_PHONE_STATE)) {
            return UNKNOWN
        }
        return try {
            read(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager) ?: UNKNOWN
        } catch (e: SecurityException) {
            // From Android 10 these ids are kept from ordinary apps even with the permission.
            UNKNOWN
        }
    }
}
