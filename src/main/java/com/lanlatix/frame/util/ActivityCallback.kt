package com.lanlatix.frame.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity lifecycle events as [AppUtil] hands them on, plus the moves of the whole app between
 * background and foreground. Every member does nothing unless overridden.
 */
interface ActivityCallback : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    /** The first activity started while none was. */
    fun onEnterForeGround() {}

    /** The last started activity stopped. */
    fun onEnterBackGround() {}
}
