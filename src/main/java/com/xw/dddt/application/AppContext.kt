/*
 * Sets up the app process at startup: it initializes analytics, push, sharing, ad, logging and
 * browser-engine SDKs in onCreate, and installs MultiDex in attachBaseContext before that. A
 * lifecycle callback counts started activities to track whether the app is in the foreground. When
 * the app returns after more than five seconds in the background, it opens GuideADActivity. The
 * companion object keeps a process-wide reference to this instance, a shared GuideBean, and a
 * helper that creates the location notification channel.
 */
package com.xw.dddt.application

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebView

import androidx.multidex.MultiDex

import com.anythink.core.api.ATSDK
import com.benyanyi.loglib.Jlog
import com.benyanyi.okhttp.util.OkHttpLog
import com.bun.miitmdid.core.JLibrary
import com.qq.e.comm.managers.GDTADManager
import com.tencent.smtt.sdk.QbSdk
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import com.umeng.socialize.PlatformConfig
import com.xw.dddt.R
import com.xw.dddt.info.AppInfo
import com.xw.dddt.service.PreLoadX5Service
import com.xw.dddt.ui.guide.activity.GuideADActivity
import com.xw.dddt.ui.guide.model.GuideBean
import com.oblalio.base.application.BaseApplication
import com.oblalio.base.utils.AppUtils

import java.util.HashMap

import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.mezu.MeizuRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

class AppContext : BaseApplication() {

    /**
     * True while at least one activity is started; the first onActivityStarted after a full stop
     * sets it again.
     */
    private var isForeground = false
    /**
     * Wall-clock time when the started-activity count last dropped to zero; it is compared on the
     * next return to the foreground.
     */
    private var lastTime = 0L
    /**
     * Stays false until the first activity starts, so the cold launch itself never opens
     * GuideADActivity.
     */
    private var isNoFirst = false
    private var activityCount = 0

    override fun onCreate() {
        super.onCreate()
        // Must be set before initPush and initTopOn, which pass appContext to the SDKs and would
        // otherwise get null.
        appContext = this
        UMConfigure.setLogEnabled(false)
        UMConfigure.init(
            this, AppInfo.umKey, AppInfo.channel + "_CHANNEL",
            UMConfigure.DEVICE_TYPE_PHONE, AppInfo.umMessageSecret
        )
        initPush()
        initTopOn()
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        MobclickAgent.setCatchUncaughtExceptions(false)
        PlatformConfig.setWeixin(resources.getString(R.string.wx_id), resources.getString(R.string.wx_app_secret))
        PlatformConfig.setQQZone(resources.getString(R.string.qq_id), resources.getString(R.string.qq_key))
        OkHttpLog.init(false)
        val map: MutableMap<String, Any> = HashMap()
        map["use_speedy_classloader"] = true
        // The settings map is applied before initX5 starts the preload service, so they are in
        // place before the browser engine loads.
        QbSdk.initTbsSettings(map)
        initX5()
        GDTADManager.getInstance().initWith(applicationContext, resources.getString(R.string.gdt_id))
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {
                if (!isForeground) {
                    isForeground = true
                    if (isNoFirst) {
                        val now = System.currentTimeMillis()
                        // For example, if the last activity stopped at 10000 ms and one starts at
                        // 16000 ms, the gap of 6000 exceeds 5000 and the ad screen opens; at 14000
                        // ms it would not.
                        if (now - lastTime > 5 * 1000) {
                            val intent = Intent(appContext, GuideADActivity::class.java)
                            // The start comes from the Application context, not an activity, so
                            // the new-task flag is required.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                        }
                    } else {
                        isNoFirst = true
                    }
                }
                // Incremented after the foreground check, so that check sees whether any activity
                // was already started.
                activityCount++
            }

            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                activityCount--
                if (activityCount == 0) {
                    isForeground = false
                    lastTime = System.currentTimeMillis()
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // onCreate runs in every process of the app, and from Android P each process using WebView
        // needs its own data directory; the main process keeps the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName()
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    /**
     * 初始化X5
     */
    private fun initX5() {
        val startIntent = Intent(this, PreLoadX5Service::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a background start must use startForegroundService, and the service
            // then has to call startForeground promptly.
            startForegroundService(startIntent)
        } else {
            startService(startIntent)
        }
    }

    /**
     * Registers the device for push and logs the token or error, then registers each phone
     * vendor's push channel with the keys from AppInfo.
     */
    private fun initPush() {
        PushAgent.getInstance(this).register(object : IUmengRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                Jlog.i("UMPush", "注册成功：deviceToken：-------->  " + deviceToken)
            }

            override fun onFailure(s: String, s1: String) {
                Jlog.e("UMPush", "注册失败：-------->  s:$s,s1:$s1")
            }
        })
        //小米
        MiPushRegistar.register(appContext, AppInfo.xiaoMiId, AppInfo.xiaoMiKey)
        //华为
        HuaWeiRegister.register(appContext)
        //魅族
        MeizuRegister.register(appContext, AppInfo.meiZuId, AppInfo.meiZuKey)
        //oppo
        OppoRegister.register(appContext, AppInfo.oppoKey, AppInfo.oppoSecret)
        //vivo
        VivoRegister.register(appContext)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs before onCreate, so the secondary dex files are available before any SDK class
        // loads.
        MultiDex.install(base)
        JLibrary.InitEntry(base)
    }

    /**
     * The custom map is passed before ATSDK.init, so channel and version code are attached from
     * initialization onward.
     */
    private fun initTopOn() {
        val map: MutableMap<String, Any> = HashMap()
        map["pnetwork"] = AppInfo.channel
        map["versioncode"] = AppUtils.getVersionCode()
        ATSDK.initCustomMap(map)
        ATSDK.init(appContext, resources.getString(R.string.topon_id), resources.getString(R.string.topon_key))
        ATSDK.setChannel(AppInfo.channel)
        ATSDK.setNetworkLogDebug(false)
    }

    companion object {
        /**
         * Notification channel ID used by initChannel; it can only be set from inside this class.
         */
        var CHANNEL_ID_LOCATION = "com.xw.dddt"
            private set
        /**
         * The JVM getter is renamed so it does not clash with the explicit getAppContext below,
         * which has the same signature.
         */
        @get:JvmName("appContext")
        var appContext: AppContext? = null
        fun getAppContext() = appContext
        var stepCount = 0f

        /**
         * Both JVM accessors are renamed for the same reason, leaving getGuideBean and
         * setGuideBean as the explicit accessors.
         */
        @get:JvmName("guideBean") @set:JvmName("guideBean")
        var guideBean: GuideBean? = null;
        fun getGuideBean() = guideBean
        fun setGuideBean(guideBean: GuideBean?) { this.guideBean = guideBean }

        /**
         * Does nothing below Android O, where notification channels do not exist; calling it again
         * with the same ID does not add a second channel.
         */
        fun initChannel() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager =
                    BaseApplication.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val locationChannel = NotificationChannel(
                    CHANNEL_ID_LOCATION,
                    "Location", NotificationManager.IMPORTANCE_DEFAULT
                )
                manager.createNotificationChannel(locationChannel)
            }
        }
    }
}
