/*
 * Wraps another AbstractFloatWindowManager and forwards each call to it, except that resume and
 * pause are gated so the delegate sees one resumed activity at a time. The first resumed activity
 * becomes currentActivity. Resumes of other activities while it is set are recorded in
 * ignoredActivityNames and not forwarded. Pauses of those other activities are dropped. Only the
 * pause of currentActivity clears both fields and reaches the delegate, which lets the next resume
 * through.
 */
package app.floatview.manager

import android.app.Activity
import com.lanlatix.weparty.commonui.widget.floatview.AbstractFloatWindowManager
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import app.floatwindow.helper.FloatWindowItem
import app.im.log.Logger
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 悬浮窗委托管理器：只把第一个 resume 的 Activity 的 resume/pause 转发给委托对象，其间其他 Activity 的会被忽略。
 */
class ActivityTrackingFloatManager(
    base: AbstractFloatWindowManager,
) : AbstractFloatWindowManager() {
    /**
     * A var, so the target of forwarding can be swapped while the gating state stays in this
     * wrapper.
     */
    @JvmField
    var delegate: AbstractFloatWindowManager = base
    /**
     * The activity whose resume was forwarded and whose pause is awaited; null means the next
     * resume is forwarded.
     */
    @JvmField
    var currentActivity: Activity? = null
    /**
     * Holds toString() values of activities whose resume was dropped; it is a list, so repeated
     * resumes add duplicates, and it is cleared only when currentActivity pauses.
     */
    @JvmField
    var ignoredActivityNames = ArrayList<String>()

    override fun onActivityCreate(activity: Activity) {
        delegate.onActivityCreate(activity)
    }

    override fun onActivityResume(activity: Activity) {
        // Example: A resumes, so it is forwarded and current=A; B resumes, so it is ignored and
        // the list becomes [B]; B pauses and is dropped; A pauses, so state resets and the
        // delegate gets A's pause.
        if (currentActivity == null) {
            currentActivity = activity
            delegate.onActivityResume(activity)
        } else {
            ignoredActivityNames.add(activity.toString())
            Logger.warn("tag_float_view", "error onResume ignore base onResume : ${activity.javaClass.name}")
        }
    }

    override fun onActivityPause(activity: Activity) {
        // Any other activity's pause is dropped while one is tracked; the warning is logged only
        // if that activity's resume was also ignored.
        if (currentActivity != null && currentActivity != activity) {
            if (ignoredActivityNames.contains(activity.toString())) {
                Logger.warn("tag_float_view", "error onPause ignore base onPause : ${activity.javaClass.name}")
            }
            return
        }

        if (currentActivity != null && currentActivity == activity) {
            currentActivity = null
            ignoredActivityNames.clear()
            delegate.onActivityPause(activity)
        } else {
            Logger.warn("tag_float_view", "unknown onPause activity: ${activity.javaClass.name} : $currentActivity")
            delegate.onActivityPause(activity)
        }
    }

    override fun onActivityStart(activity: Activity) {
        delegate.onActivityStart(activity)
    }

    override fun onActivityStop(activity: Activity) {
        delegate.onActivityStop(activity)
    }

    override fun onActivityDestroy(activity: Activity) {
        // This is the only callback that also runs the base implementation, and it does so before
        // forwarding.
        super.onActivityDestroy(activity)
        delegate.onActivityDestroy(activity)
    }

    override fun onEnterForeground() {
        delegate.onEnterForeground()
    }

    override fun onEnterBackground() {
        delegate.onEnterBackground()
    }

    override fun onScreenOn() {
        delegate.onScreenOn()
    }

    override fun onScreenOff() {
        delegate.onScreenOff()
    }

    override fun hasFloatView(type: FloatWindowType): Boolean {
        return delegate.hasFloatView(type)
    }

    override fun getFloatView(type: FloatWindowType): BaseFloatView<out FloatWindowItem>? {
        return delegate.getFloatView(type)
    }

    override fun getFloatViews(type: FloatWindowType): CopyOnWriteArrayList<BaseFloatView<out FloatWindowItem>> {
        return delegate.getFloatViews(type)
    }

    override fun addView(view: BaseFloatView<out FloatWindowItem>) {
        delegate.addView(view)
    }

    override fun removeView(view: BaseFloatView<out FloatWindowItem>, reason: String) {
        delegate.removeView(view, reason)
    }

    override fun removeFloatViews(predicate: (BaseFloatView<out FloatWindowItem>) -> Boolean, reason: String) {
        delegate.removeFloatViews(predicate, reason)
    }

    /**
     * Maps to the delegate's removeFloatViewByType, so dismissing and removing by type have the
     * same effect on the delegate.
     */
    override fun dismissFloatView(type: FloatWindowType, reason: String) {
        delegate.removeFloatViewByType(type, reason)
    }

    override fun removeFloatViewByType(type: FloatWindowType, reason: String) {
        delegate.removeFloatViewByType(type, reason)
    }

    override fun onActivityBound(activity: Activity) {
        delegate.onActivityBound(activity)
    }

    override fun onActivityChanged(activity: Activity) {
        delegate.onActivityChanged(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity) {
        delegate.onActivitySaveInstanceState(activity)
    }
}
