package com.lanlatix.frame.debug.raltador

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.debug.kit.LifecycleListeners
import app.debug.kit.isDebugActivity

/**
 * Hands each resumed activity to the kit view manager (and the lifecycle listeners), and tells the
 * RaltaDor manager when the app comes to the foreground or leaves it.
 */
internal class RaltaDorActivityCallbacks : Application.ActivityLifecycleCallbacks {
    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        if (started++ == 0) raltaDorManager.resume()
    }

    override fun onActivityResumed(activity: Activity) {
        if (!isDebugActivity(activity)) kitViewManager.attach(activity)
        LifecycleListeners.listeners.toList().forEach { it.onActivityResumed(activity) }
    }

    override fun onActivityPaused(activity: Activity) {
        LifecycleListeners.listeners.toList().forEach { it.onActivityPaused(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        if (--started == 0) raltaDorManager.pause()
    }

    override fun onActivityDestroyed(activity: Activity) {
        kitViewManager.detach(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
