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
 * ModeWindowManagerImpl.
 */
object WindowManagerProxy : ActivityCallback {

    val manager: ModeWindowManagerProxy
        get() = MODE_WINDOW_MANAGER

    /**
     * Created on first access through manager.
     */
    private val MODE_WINDOW_MANAGER: ModeWindowManagerProxy by createLazy {
        ModeWindowManagerImpl()
    }

    fun init() {
        registerScreenReceiver()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        // The manager is told the current activity before the lifecycle event for it. Created,
        // started and resumed all follow this order.
        manager.onActivityChanged(activity)
        manager.onActivityCreate(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        manager.onActivityDestroy(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        manager.onActivityPause(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        manager.onActivityChanged(activity)
        manager.onActivityResume(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        super.onActivitySaveInstanceState(activity, outState)
        manager.onActivitySaveInstanceState(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        manager.onActivityChanged(activity)
        manager.onActivityStart(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        manager.onActivityStop(activity)
    }

    override fun onEnterBackGround() {
        super.onEnterBackGround()
        manager.onEnterBackground()
    }

    override fun onEnterForeGround() {
        super.onEnterForeGround()
        manager.onEnterForeground()
    }

    private val SCREEN_RECEIVER = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Null intents and any other actions are ignored.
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
        manager.onScreenOn()
    }

    private fun onScreenOff() {
        manager.onScreenOff()
    }

    private fun registerScreenReceiver() {
        AppUtil.removeActivityCallback(this)
        // ACTION_SCREEN_ON and ACTION_SCREEN_OFF are delivered only to receivers registered at
        // runtime, not to ones declared in the manifest.
        val screenIntentFilter = IntentFilter()
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON)
        // Registered on the application context, so the receiver lives for the whole process
        // rather than one activity.
        AppUtil.getAppContext().registerReceiver(SCREEN_RECEIVER, screenIntentFilter)
    }
}
