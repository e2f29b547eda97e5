package com.oblalio.base.application

import android.app.Application

/**
 * The base Application: it keeps the running instance, which the base utilities use as their
 * Context.
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        application = this
    }

    companion object {
        private lateinit var application: Application

        /** The running Application; set when its onCreate starts. */
        @JvmStatic
        fun getApplication(): Application = application
    }
}
