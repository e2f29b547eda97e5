package com.oblalio.base.grobal

import android.app.Activity
import android.content.Context
import android.os.Process
import java.lang.ref.WeakReference

/**
 * Tracks the base activities, so that the double-back-press exit can close them all.
 */
class AppManager private constructor() {

    private val activities = mutableListOf<WeakReference<Activity>>()

    fun addActivity(activity: Activity) {
        activities.removeAll { it.get() == null }
        activities.add(WeakReference(activity))
    }

    /** Finishes every tracked activity, then ends the app's process. */
    @Suppress("FunctionName", "UNUSED_PARAMETER")
    fun AppExit(context: Context) {
        for (ref in activities) {
            ref.get()?.finish()
        }
        activities.clear()
        Process.killProcess(Process.myPid())
    }

    companion object {
        private val instance = AppManager()

        @JvmStatic
        fun getInstance(): AppManager = instance
    }
}
