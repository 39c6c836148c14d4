/*
 * Passes float-window calls on to two mode managers. Lifecycle, screen and foreground events, type
 * queries and bulk removals go to every manager in map order, and each event is logged first.
 * Adding or removing a single view goes to just one manager, picked from that view's data. Results
 * are merged: booleans are ORed, lists are joined, and single lookups stop at the first hit.
 */
package com.lanlatix.weparty.commonui.widget.floatview

import android.app.Activity
import android.os.Build
import app.floatwindow.helper.FloatWindowItem
import app.floatview.manager.ActivityTrackingFloatManager
import app.floatview.manager.ViewPostingModeWindowManager
import app.im.log.Logger
import com.lanlatix.frame.util.DeviceCpuMemInfo
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType
import com.lanlatix.weparty.commonui.widget.floatview.mode.ApplicationModeWindowManager
import com.lanlatix.weparty.commonui.widget.floatview.mode.SystemModeWindowManager
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList

class ModeWindowManagerProxy : AbstractFloatWindowManager() {

    // Managers keyed by the float data's mode value; Android 14 Motorola devices and Android 10 get special handling.
    val modeManagers = LinkedHashMap<Int, AbstractFloatWindowManager>().apply {
        // Key 1 is inserted first, so the system-mode manager is always visited and searched
        // before key 2.
        put(1, SystemModeWindowManager())
        // On API 34, with a manufacturer name containing the substring, key 2 gets the
        // view-posting manager. On API 29 the application-mode manager is wrapped in activity
        // tracking, and on every other level it is used directly.
        val appModeType = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
            DeviceCpuMemInfo.getManufacturer().lowercase(Locale.ROOT).contains("moto")) {
            ViewPostingModeWindowManager()
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            ActivityTrackingFloatManager(ApplicationModeWindowManager())
        } else ApplicationModeWindowManager()
        put(2, appModeType)
    }

    override fun hasFloatView(type: FloatWindowType): Boolean {
        var hasView = false
        // `or` does not short-circuit, so every manager is queried even after one has returned
        // true.
        modeManagers.values.forEach { hasView = hasView or it.hasFloatView(type) }
        return hasView
    }

    /**
     * The super call is skipped, so only the mode managers bind the activity and the proxy's own
     * windowManager stays null.
     */
    override fun onActivityChanged(activity: Activity) {
        Logger.i("tag_float_view", "notifyWhenActivityChanged => $activity")
        modeManagers.values.forEach { it.onActivityChanged(activity) }
    }

    override fun onActivityStart(activity: Activity) {
        Logger.i("tag_float_view", "[${activity.getActivityName()}]: onStart")
        modeManagers.values.forEach { it.onActivityStart(activity) }
    }

    override fun onActivityStop(activity: Activity) {
        Logger.i("tag_float_view", "[${activity.getActivityName()}]: onStop")
        modeManagers.values.forEach { it.onActivityStop(activity) }
    }

    override fun onActivityResume(activity: Activity) {
        Logger.i("tag_float_view", "[${activity.getActivityName()}]: onResume")
        modeManagers.values.forEach { it.onActivityResume(activity) }
    }

    override fun onActivityPause(activity: Activity) {
        Logger.i("tag_float_view", "[${activity.getActivityName()}]: onPause")
        modeManagers.values.forEach { it.onActivityPause(activity) }
    }

    override fun onActivityCreate(activity: Activity) {
        Logger.i("tag_float_view", "[${activity.getActivityName()}]: onCreate")
        modeManagers.values.forEach { it.onActivityCreate(activity) }
    }

    override fun onActivitySaveInstanceState(activity: Activity) {
        Logger.i("tag_float_view", "[${activity.getActivityName()}]: onSaveInstanceState")
        modeManagers.values.forEach { it.onActivitySaveInstanceState(activity) }
    }

    override fun onActivityDestroy(activity: Activity) {
        // @CallSuper on the base requires this call, which clears the proxy's own reference before
        // the managers clear theirs.
        super.onActivityDestroy(activity)
        Logger.i("tag_float_view", "[${activity.getActivityName()}]: onDestroy")
        modeManagers.values.forEach { it.onActivityDestroy(activity) }
    }

    fun Activity.getActivityName(): String = javaClass.simpleName

    override fun onEnterForeground() {
        Logger.i("tag_float_view", "onEnterForeground")
        modeManagers.values.forEach { it.onEnterForeground() }
    }

    override fun onEnterBackground() {
        Logger.i("tag_float_view", "onEnterBackground")
        modeManagers.values.forEach { it.onEnterBackground() }
    }

    override fun onScreenOn() {
        Logger.i("tag_float_view", "onScreenOn")
        modeManagers.values.forEach { it.onScreenOn() }
    }

    override fun onScreenOff() {
        Logger.i("tag_float_view", "onScreenOff")
        modeManagers.values.forEach { it.onScreenOff() }
    }

    override fun addView(view: BaseFloatView<out FloatWindowItem>) {
        try {
            // The view's baseFloatData.width is the map key. A value of 1 reaches the system-mode
            // manager and 2 the application-mode one; any other value matches nothing, so the view
            // is dropped without a log entry.
            modeManagers[view.baseFloatData.width]?.addView(view)
        } catch (e: Exception) {
            Logger.e("tag_float_view", "ModeWindowManagerProxy addView $e")
        }
    }

    override fun removeView(view: BaseFloatView<out FloatWindowItem>, reason: String) {
        try {
           // This uses the same key as addView, so that value must stay unchanged for the view to
           // reach the manager that added it.
           modeManagers[view.baseFloatData.width]?.removeView(view, reason)
        } catch (e: Exception) {
            Logger.e("tag_float_view", "ModeWindowManagerProxy removeView $e")
        }
    }

    override fun removeFloatViewByType(
        type: FloatWindowType,
        reason: String
    ) {
        Logger.i("tag_float_view", "removeAllFloatViews, type: $type, reason: $reason")
        // There is no routing by key here, unlike removeView: each manager removes its own views
        // of this type.
        modeManagers.values.forEach { it.removeFloatViewByType(type, reason) }
    }

    override fun removeFloatViews(
        predicate: (BaseFloatView<out FloatWindowItem>) -> Boolean,
        reason: String
    ) {
        Logger.i("tag_float_view", "remove, reason: $reason")
        modeManagers.values.forEach { it.removeFloatViews(predicate, reason) }
    }

    override fun getFloatViews(type: FloatWindowType): CopyOnWriteArrayList<BaseFloatView<out FloatWindowItem>> {
        // The list is new, so callers can change it without touching any manager's list.
        // System-mode views come first.
        val result = CopyOnWriteArrayList<BaseFloatView<out FloatWindowItem>>()
        modeManagers.values.forEach { result.addAll(it.getFloatViews(type)) }
        return result
    }

    override fun getFloatView(type: FloatWindowType): BaseFloatView<out FloatWindowItem>? {
        // The non-local return leaves getFloatView at the first hit, so a system-mode view wins
        // over an application-mode view of the same type.
        modeManagers.values.forEach { it.getFloatView(type)?.let { view -> return view } }
        return null
    }

    override fun dismissFloatView(type: FloatWindowType, reason: String) {
        modeManagers.values.forEach { it.dismissFloatView(type, reason) }
    }
}
