package com.xw.dddt.utils

import android.content.Context
import com.benyanyi.loglib.Jlog
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier

/**
 * Looks up the device's OAID through the MSA SDK and hands it to the callback, or "" when the
 * device gives none.
 */
class MiitHelper(private val callback: (String) -> Unit) : IIdentifierListener {

    fun getDeviceIds(context: Context) {
        val code = MdidSdkHelper.InitSdk(context, true, this)
        Jlog.v("MiitHelper", code)
    }

    override fun OnSupport(isSupport: Boolean, supplier: IdSupplier?) {
        val oaid = if (isSupport && supplier != null) supplier.getOAID() else null
        callback(oaid ?: "")
    }
}
