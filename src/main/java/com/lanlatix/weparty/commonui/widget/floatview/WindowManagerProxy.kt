/*
 * init hooks this object up: it registers it for activity callbacks through AppUtil and registers
 * a screen on/off receiver on the application context. Each callback runs the ActivityCallback
 * default first, then the matching manager method. Created, started and resumed also call
 * onActivityChanged before the specific event, so the manager learns the current activity first;
 * paused, stopped, destroyed and save-state do not.
 */
package com.lanlatix.weparty.commonui.widget.floatview

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import com.lanlatix.frame.base.createLazy
import com.lanlatix.frame.util.ActivityCallback
import com.lanlatix.frame.util.AppUtil

/**
 * Forwards activity lifecycle events and screen on/off broadcasts to a single
 * ModeWindowManagerProxy.
 */
object WindowManagerProxy : ActivityCallback {

    /**
     * Java sees this getter as floatManager(), which avoids a JVM signature clash with the
     * explicit getFloatManager() function below.
     */
    @get:JvmName("floatManager")
    val floatManager: ModeWindowManagerProxy
        get() = MODE_WINDOW_MANAGER

    fun getFloatManager(): ModeWindowManagerProxy = floatManager

    /**
     * Delegated to createLazy with a factory that builds the one ModeWindowManagerProxy every call
     * here uses.
     */
    private val MODE_WINDOW_MANAGER: ModeWindowManagerProxy by createLazy {
        ModeWindowManagerProxy()
    }

    fun init() {
        registerScreenReceiver()
    }

    /**
     * onActivityChanged comes before onActivityCreate so the manager already has the new activity
     * when handling creation.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        floatManager.onActivityChanged(activity)
        floatManager.onActivityCreate(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        floatManager.onActivityDestroy(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        floatManager.onActivityPause(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        floatManager.onActivityChanged(activity)
        floatManager.onActivityResume(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        super.onActivitySaveInstanceState(activity, outState)
        floatManager.onActivitySaveInstanceState(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        floatManager.onActivityChanged(activity)
        floatManager.onActivityStart(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        floatManager.onActivityStop(activity)
    }

    override fun onEnterBackGround() {
        super.onEnterBackGround()
        floatManager.onEnterBackground()
    }

    override fun onEnterForeGround() {
        super.onEnterForeGround()
        floatManager.onEnterForeground()
    }

    /**
     * Intents with a null or other action are ignored.
     */
    private val SCREEN_RECEIVER = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when(intent?.action) {
                Intent.ACTION_SCREEN_OFF -> kotlin.run {
                    WindowManagerProxy.onScreenOff()
                }
                Intent.ACTION_SCREEN_ON -> kotlin.run {
                    WindowManagerProxy.onScreenOn()
                }
            }
        }
    }

    private fun onScreenOn() {
        floatManager.onScreenOn()
    }

    private fun onScreenOff() {
        floatManager.onScreenOff()
    }

    private fun registerScreenReceiver() {
        AppUtil.addActivityCallback(this)
        val screenIntentFilter = IntentFilter()
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON)
        // Registered on the application context at run time, since screen on/off broadcasts cannot
        // be received through a manifest-declared receiver.
        AppUtil.getAppContext().registerReceiver(SCREEN_RECEIVER, screenIntentFilter)
    }
}
