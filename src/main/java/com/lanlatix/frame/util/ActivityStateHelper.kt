package com.lanlatix.frame.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** Whether a screen can still be used: not null, not finishing, not destroyed. */
object ActivityStateHelper {

    fun isActivityDestroyed(activity: Activity?): Boolean = activity == null || activity.isDestroyed

    fun isActivityInvalid(activity: Activity?): Boolean = isActivityDestroyed(activity) || activity!!.isFinishing
}

fun Activity?.isActivityAlive(): Boolean = !ActivityStateHelper.isActivityInvalid(this)

/** True when the activity this context belongs to is finishing or gone; other contexts are never destroyed. */
val Context.isDestroyed: Boolean
    get() {
        var c: Context? = this
        while (c is ContextWrapper) {
            if (c is Activity) return ActivityStateHelper.isActivityInvalid(c)
            c = c.baseContext
        }
        return false
    }
