package com.rendator.android.third.tinker

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Process
import com.rendator.android.app.AppConfigModule
import com.rendator.android.third.RongIMManager
import com.rendator.common.base.lifecycle.AppLifecycles
import com.rendator.common.intergation.config.ConfigModule
import com.rendator.common.intergation.config.GlobalConfig
import com.rendator.common.utils.xutils.XSPUtils
import com.rendator.support.App
import com.tencent.tinker.entry.DefaultApplicationLike
import com.tencent.tinker.lib.tinker.TinkerInstaller
import io.rong.imkit.RongIM
import java.util.Stack

/**
 * The application logic, loaded by Tinker for ShareApplication: sets up the config modules, the
 * SDKs and the activity bookkeeping.
 */
class ShareApplicationLike(
        application: Application, tinkerFlags: Int, tinkerLoadVerifyFlag: Boolean,
        applicationStartElapsedTime: Long, applicationStartMillisTime: Long, tinkerResultIntent: Intent?
) : DefaultApplicationLike(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
        applicationStartMillisTime, tinkerResultIntent) {

    companion object {
        private lateinit var sInstance: ShareApplicationLike

        /**
         * Activities started and not yet stopped; above 0 the app is in the foreground.
         */
        @JvmField
        var mActiveCount = 0

        @JvmStatic
        fun getInstance(): ShareApplicationLike = sInstance

        /**
         * Name of the process this code runs in, or null when the system does not list it.
         */
        @JvmStatic
        fun getCurProcessName(context: Context): String? {
            val pid = Process.myPid()
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            return manager.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        }
    }

    /**
     * Server the app talks to, as stored by the debug settings: 0 production, 1 staging, 2 QA.
     */
    var urlType = 0

    private val activityStack = Stack<Activity>()
    private val configModules: List<ConfigModule> = listOf(AppConfigModule())
    private val appLifecycles = ArrayList<AppLifecycles>()

    override fun onBaseContextAttached(base: Context) {
        super.onBaseContextAttached(base)
        sInstance = this
        TinkerInstaller.install(this)
        configModules.forEach { it.injectAppLifecycle(base, appLifecycles) }
        appLifecycles.forEach { it.attachBaseContext(application) }
    }

    override fun onCreate() {
        super.onCreate()
        App.getInstance().setApplication(application)
        App.getInstance().setActivityStack(activityStack)
        application.registerActivityLifecycleCallbacks(ActivityTracker())
        // Other processes (e.g. Tinker's patch service) need none of the app set-up.
        val processName = getCurProcessName(application)
        if (processName != null && processName != application.packageName) return

        GlobalConfig.init(configModules)
        urlType = XSPUtils.getInt("base_url_type", 0)
        val callbacks = ArrayList<Application.ActivityLifecycleCallbacks>()
        configModules.forEach { it.injectActivityLifecycle(application, callbacks) }
        callbacks.forEach { application.registerActivityLifecycleCallbacks(it) }
        appLifecycles.forEach { it.onCreate(application) }
        GlobalConfig.initApp(application)

        RongIM.init(application)
        RongIMManager.init()
        RongIMManager.checkToken(application)
        // The rest waits until the main thread is first idle, so the first screen is not held up.
        Looper.myQueue().addIdleHandler {
            GlobalConfig.lazyInitApp(application)
            false
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        appLifecycles.forEach { it.onTerminate(application) }
    }

    fun pushActivity(activity: Activity) {
        activityStack.remove(activity)
        activityStack.push(activity)
    }

    fun popActivity(activity: Activity) {
        activityStack.remove(activity)
    }

    /**
     * Finishes every open activity.
     */
    fun clearActivities() {
        activityStack.toList().forEach { if (!it.isFinishing) it.finish() }
        activityStack.clear()
    }

    private inner class ActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = pushActivity(activity)

        override fun onActivityStarted(activity: Activity) {
            mActiveCount++
        }

        override fun onActivityResumed(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {
            mActiveCount--
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) = popActivity(activity)
    }
}
