/*
 * Keeps a weak reference to the current activity, so float-window managers can reach its
 * WindowManager without keeping a destroyed activity alive. onActivityChanged sets the binding and
 * onActivityDestroy clears it; the other lifecycle and screen hooks are empty defaults for
 * subclasses to override.
 */
package com.lanlatix.weparty.commonui.widget.floatview

import android.app.Activity
import android.view.WindowManager
import androidx.annotation.CallSuper
import app.floatwindow.helper.FloatWindowItem
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import java.lang.ref.WeakReference

abstract class AbstractFloatWindowManager : FloatViewManager<BaseFloatView<out FloatWindowItem>> {

    var activityRef: WeakReference<Activity>? = null
        private set

    /**
     * Null when no activity is bound, when the activity has been collected, or when it is
     * finishing.
     */
    val windowManager: WindowManager?
        get() {
            activityRef?.get()?.let {
                if (!it.isFinishing) {
                    return activityRef?.get()?.windowManager
                }
            }
            return null
        }

    open fun onActivityChanged(activity: Activity) {
        // Passing the same activity again neither rebinds nor calls onActivityBound a second time.
        if (activityRef?.get() != activity) {
            activityRef = WeakReference(activity)
            onActivityBound(activity)
        }
    }

    open fun onActivityBound(activity: Activity) {}

    open fun onActivityStart(activity: Activity) {}

    open fun onActivityStop(activity: Activity) {}

    open fun onActivityResume(activity: Activity) {}

    open fun onActivityPause(activity: Activity) {}

    open fun onActivityCreate(activity: Activity) {}

    open fun onActivitySaveInstanceState(activity: Activity) {}

    @CallSuper
    open fun onActivityDestroy(activity: Activity) {
        // Destroying any other activity leaves the current binding in place.
        if (activity == activityRef?.get()) {
            activityRef = null
        }
    }

    open fun onScreenOn() {}

    open fun onScreenOff() {}

    open fun onEnterForeground() {}

    open fun onEnterBackground() {}

}
