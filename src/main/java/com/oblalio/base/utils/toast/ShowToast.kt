/*
 * show and customizeShow both build a Toast inside onMain and pass it to replace, the only place
 * the toast field changes, so the last toast can still be cancelled. getInstance keeps one shared
 * instance and swaps it when given a different application context.
 */
package com.oblalio.base.utils.toast

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.oblalio.base.R

/**
 * Short toasts: the plain system one (show) and the app's own layout (customizeShow), optionally
 * on another background. A new toast replaces the one still showing; calls from other threads are
 * moved to the main thread.
 */
class ShowToast private constructor(private val context: Context) {

    private val handler = Handler(Looper.getMainLooper())

    private var toast: Toast? = null

    fun show(obj: Any) {
        onMain {
            replace(Toast.makeText(context, obj.toString(), Toast.LENGTH_SHORT))
        }
    }

    fun customizeShow(obj: Any, type: ToastType) {
        customizeShow(obj, 0, type)
    }

    /** backgroundRes 0 keeps the layout's own background. */
    @Suppress("DEPRECATION")
    @SuppressLint("InflateParams")
    fun customizeShow(obj: Any, @DrawableRes backgroundRes: Int, type: ToastType) {
        onMain {
            val view = LayoutInflater.from(context).inflate(R.layout.toast_custom, null)
            // The toast_custom layout must contain toast_msg, or this throws.
            val msg = view.findViewById<TextView>(R.id.toast_msg)!!
            msg.text = obj.toString()
            if (backgroundRes != 0) {
                msg.setBackgroundResource(backgroundRes)
            }
            val toast = Toast(context)
            toast.view = view
            toast.duration = Toast.LENGTH_SHORT
            // CENTER is the only type, so every custom toast is centred.
            when (type) {
                ToastType.CENTER -> toast.setGravity(Gravity.CENTER, 0, 0)
            }
            replace(toast)
        }
    }

    private fun replace(newToast: Toast) {
        toast?.cancel()
        toast = newToast
        newToast.show()
    }

    private fun onMain(block: () -> Unit) {
        // Runs at once on the main thread; from elsewhere the block is posted and runs later,
        // after the caller has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }

    companion object {
        private var instance: ShowToast? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ShowToast {
            val appContext = context.applicationContext
            // Compared by identity: a different application context yields a new instance,
            // dropping the old one's toast reference.
            if (instance?.context !== appContext) {
                instance = ShowToast(appContext)
            }
            return instance!!
        }
    }
}
