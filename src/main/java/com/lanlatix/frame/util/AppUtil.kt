/*
 * Holds the process-wide Application and tracks activities through lifecycle callbacks registered
 * in init, which must run before any context getter because appContext and application are
 * lateinit. Resumed activities sit in activityStack until paused, so getTopActivity falls back to
 * resumedActivity and then the weakly held last created activity. Started activities are keyed by
 * identity strings to detect foreground and background transitions. These transitions, together
 * with create, resume, pause, stop, save-state and destroy events, are forwarded to registered
 * ActivityCallback listeners. The object also restarts the app through an alarm and fans uncaught
 * exceptions out to added handlers.
 */
package com.lanlatix.frame.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lanlatix.frame.data.collections.SynchronizedList
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.system.exitProcess

/**
 * The object keeps Activity and Context references in static fields, which this lint check would
 * otherwise flag.
 */
@SuppressLint("StaticFieldLeak")
object AppUtil {
    /**
     * APP CONTEXT
     */
    lateinit var application: Application

    /**
     * Holds activities between onActivityResumed and onActivityPaused, usually one, and is always
     * accessed under its own lock.
     */
    private val activityStack: ArrayList<Activity> = ArrayList()

    /**
     * Class names are added on create and removed on destroy; remove drops the first match, so two
     * live instances of one class leave one entry.
     */
    private val activityClassNames: ArrayList<String> = ArrayList()

    val activityCount: Int
        get() = activityCount_
    /**
     * Incremented on create and decremented on destroy, so it counts created activities not yet
     * destroyed.
     */
    private var activityCount_: Int = 0

    /**
     * Keys are class name plus hex hash code, for example "MainActivity@1a2b3c"; an empty set
     * means no activity is started.
     */
    private val startedActivityNames = HashSet<String>()
    /**
     * Gates onEnterForeGround so that it fires once per move from no started activity to one.
     */
    var firstLaunch = true

    /** True while no activity is started (before the first start, or in the background). */
    val isFirstLaunch: Boolean get() = firstLaunch

    /**
     * JvmName avoids a JVM signature clash with the isFirstLaunch property getter; the renamed
     * accessors below do the same.
     */
    @JvmName("isFirstLaunchCall")
    fun isFirstLaunch(): Boolean = firstLaunch

    /**
     * Also true before any activity has started.
     */
    fun isBackground(): Boolean = startedActivityNames.isEmpty()

    val topActivity: Activity? @JvmName("topActivityValue") get() = getTopActivity()

    val currentClassName: String @JvmName("currentClassNameValue") get() = getCurrentClassName()

    @JvmName("currentActivityCall")
    fun getCurrentActivity(): Activity? = currentActivity

    @JvmName("applicationCall")
    fun getApplication(): Application = application

    /** Class names of the created, not yet destroyed activities. */
    fun getActivityStack(): List<String> = getActivityClassNames()

    private val activityCallbacks: SynchronizedList<ActivityCallback> = SynchronizedList<ActivityCallback>()

    lateinit var appContext: Context

    @JvmName("appContext")
    fun getAppContext(): Context = appContext

    val context: Context get() = appContext

    fun getSystemService(serviceName: String): Any? = appContext.getSystemService(serviceName)

    /**
     * The ConcurrentHashMap-backed set lets handlers be added during dispatch and keeps an equal
     * handler only once.
     */
    private val uncaughtExceptionHandlers: MutableSet<Thread.UncaughtExceptionHandler> = Collections.newSetFromMap(ConcurrentHashMap())
    /**
     * Held weakly so a finished activity is not kept alive just to serve as the last fallback in
     * getTopActivity.
     */
    private var lastCreatedActivity: WeakReference<Activity>? = null
    var resumedActivity: Activity? = null
    var currentActivity: Activity? = null
    var applicationContext:Context?=null
        private set


    /**
     * Call once, early, before activities are created, or the counts and name lists miss earlier
     * activities.
     */
    fun init(application:Application){
        applicationContext = application
        appContext = application
        this.application = application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                lastCreatedActivity = WeakReference(activity)
                activityCount_++
                activityCallbacks.forEach {
                    it.onActivityCreated(activity, savedInstanceState)
                }
                activityClassNames.add(activity.componentName.className)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activityCount_--
                activityCallbacks.forEach {
                    it.onActivityDestroyed(activity)
                }
                // Clears the getTopActivity fallbacks only when no activity is between resume and
                // pause.
                if (activityStack.isEmpty()) {
                    resumedActivity = null
                    lastCreatedActivity = null
                }
                // Identity comparison, so only the destroyed instance itself clears
                // currentActivity.
                if (currentActivity === activity) currentActivity = null
                activityClassNames.remove(activity.componentName.className)
            }

            override fun onActivityPaused(activity: Activity) {
                activityCallbacks.forEach {
                    it.onActivityPaused(activity)
                }
                // Locked because getTopActivity may read the stack from another thread.
                synchronized(activityStack) {
                    activityStack.remove(activity)
                }
            }

            override fun onActivityResumed(activity: Activity) {
                // currentActivity is later cleared only when this same activity is destroyed,
                // while resumedActivity is cleared only by a destroy with an empty stack.
                resumedActivity = activity
                currentActivity = activity
                activityCallbacks.forEach {
                    it.onActivityResumed(activity)
                }
                synchronized(activityStack) {
                    activityStack.add(activity)
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                activityCallbacks.forEach {
                    it.onActivitySaveInstanceState(activity, outState)
                }
            }

            override fun onActivityStarted(activity: Activity) {
                startedActivityNames.add(describeActivity(activity))
                // Going from A to B starts B before A stops, so the set never empties and no extra
                // foreground or background event fires.
                if (firstLaunch) {
                    firstLaunch = false
                    activityCallbacks.forEach {
                        it.onEnterForeGround()
                    }
                }
            }

            override fun onActivityStopped(activity: Activity) {
                activityCallbacks.forEach {
                    it.onActivityStopped(activity)
                }
                startedActivityNames.remove(describeActivity(activity))
                // Callbacks see onActivityStopped before the removal; the background event follows
                // only when the last started activity stops.
                if (startedActivityNames.size == 0) {
                    // app 进入了后台或销毁
                    firstLaunch = true
                    activityCallbacks.forEach {
                        it.onEnterBackGround()
                    }
                }
            }
        })
    }

    fun addActivityCallback(activityCallback: ActivityCallback) {
        activityCallbacks.addIfAbsent(activityCallback)
    }

    fun removeActivityCallback(activityCallback: ActivityCallback) {
        activityCallbacks.remove(activityCallback)
    }

    /**
     * A null activity maps to an empty key.
     */
    private fun describeActivity(activity: Activity?): String {
        return if (null == activity) {
            ""
        } else{
            activity.javaClass.name + "@" + Integer.toHexString(activity.hashCode())
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later changes.
     */
    fun getActivityClassNames():ArrayList<String> {
        return activityClassNames
    }


    /**
     * Throws IllegalStateException when the package manager finds no launch activity for this
     * package.
     */
    fun createLaunchIntent():Intent{
        val packageName: String = appContext.getPackageName()
        val launchIntent = appContext.packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntent == null) {
            throw IllegalStateException(
                "Unable to determine default activity for " + packageName +
                        ". Does an activity specify the DEFAULT category in its intent filter?"
            )
        }
        return launchIntent
    }

    /**
     * The alarm fires the launch intent 500 ms after exitProcess ends this process, so the app
     * starts again from its launch activity.
     */
    fun restartApp() {
        val intent = createLaunchIntent()
        val pendingIntent = PendingIntent.getActivity(
            appContext,
            0,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        val mgr: AlarmManager = appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, pendingIntent)
        exitProcess(0)
    }

    fun addUncaughtExceptionHandler(uncaughtExceptionHandler: Thread.UncaughtExceptionHandler) {
        uncaughtExceptionHandlers.add(uncaughtExceptionHandler)
    }

    /**
     * Forwards each thread and throwable that ExceptionUtils hands to the lambda on to
     * dispatchUncaughtException.
     */
    fun installUncaughtExceptionHandler() {
        ExceptionUtils.installGlobalCrashHandler { thread, throwable ->
            dispatchUncaughtException(
                thread, throwable
            )
        }
    }

    /**
     * Handlers run in no set order, and one that throws stops the rest.
     */
    private fun dispatchUncaughtException(thread: Thread, throwable: Throwable) {
        for (handler in uncaughtExceptionHandlers) {
            handler.uncaughtException(thread, throwable)
        }
    }

    /**
     * Returns "" when getTopActivity finds no activity.
     */
    fun getCurrentClassName():String {
        val currentActivity: Activity? = getTopActivity()
        return currentActivity?.getComponentName()?.className ?: ""
    }

    /**
     * The cast is unchecked because of erasure, so a wrong T shows up as a ClassCastException
     * where the caller uses the result.
     */
    fun <T : Any?> getSystemService2(serviceName: String): T? {
        val service = appContext.getSystemService(serviceName)
        return (if (service == null) null else service as T)
    }


    /**
     * Order: the most recently resumed activity still in the stack, then resumedActivity, then the
     * weak last created activity, which may be null. For example, after A pauses and before B
     * resumes, the stack is empty and A is returned through resumedActivity.
     */
    fun getTopActivity():Activity? {
        var topActivity = synchronized(activityStack) {
            if (activityStack.isEmpty()) {
                null
            } else activityStack[activityStack.size - 1]
        }
        if(topActivity == null){
            val resumedActivity = resumedActivity
            topActivity = if(resumedActivity != null ){
                resumedActivity
            }else {
                lastCreatedActivity?.get()
            }
        }
        return topActivity
    }

}
