/*
 * Runs as a started service that begins loading the Tencent X5 web core ahead of use. On Android O
 * and later it first goes to the foreground with a notification. It then calls initX5, which
 * starts the X5 environment with the logging callback cb. After that, preinitX5WebCore asks for a
 * pre-init only if the core is not yet initialised.
 */
package com.xw.dddt.service

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.benyanyi.loglib.Jlog
import com.tencent.smtt.sdk.QbSdk
import com.xw.dddt.R
import com.xw.dddt.application.AppContext

class PreLoadX5Service : Service() {

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        //初始化通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later a notification must name an existing channel and have a small icon, so
            // the channel is created before startForeground.
            AppContext.initChannel()
            // Id 1 is the notification id; below O the service stays a plain started service.
            startForeground(1, NotificationCompat.Builder(this, AppContext.CHANNEL_ID_LOCATION)
                    .setSmallIcon(R.mipmap.ic_launcher).build())
        }
        initX5()
        // This runs after initX5, so isTbsCoreInited is checked only once initX5Environment has
        // been called.
        preinitX5WebCore()
    }

    private fun initX5() {
        QbSdk.initX5Environment(applicationContext,cb)
        Jlog.e("x5webview","预加载中...")
    }

    //x5内核初始化接口
    var cb: QbSdk.PreInitCallback = object : QbSdk.PreInitCallback {

        override fun onCoreInitFinished() {
            Jlog.e("x5webview", "预加载中...onCoreInitFinished")
        }

        override fun onViewInitFinished(isX5Core: Boolean) {
            Jlog.e("x5webview", " onViewInitFinished is $isX5Core")
        }
    }

    private fun preinitX5WebCore(){
        if(!QbSdk.isTbsCoreInited()){
            Jlog.e("x5webview", "预加载中...preinitX5WebCore")
            // No callback is given here, so progress is reported only through cb from initX5.
            QbSdk.preInit(applicationContext,null)
        }
    }
}
