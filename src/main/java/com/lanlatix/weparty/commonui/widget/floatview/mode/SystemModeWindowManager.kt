/*
 * Shows float views as system overlay windows through the application's WindowManager and keeps
 * track of them. addView checks overlay permission and tag uniqueness, records the view, attaches
 * it and then runs onCreate, onStart and onResume. removeView undoes these steps in reverse. App,
 * screen and activity events are passed on to every tracked view.
 */
package com.lanlatix.weparty.commonui.widget.floatview.mode

import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import app.floatwindow.helper.FloatWindowItem
import app.im.log.Logger
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.commonui.widget.floatview.AbstractFloatWindowManager
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseWindowFloatView
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

class SystemModeWindowManager : AbstractFloatWindowManager() {

    companion object {
    }

    /**
     * Obtained from the application context rather than an Activity, which is why addView sets an
     * overlay window type on each view.
     */
    val systemWindowManager = AppUtil.getAppContext()
        .getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * Tracked views in insertion order, so lookups by type return the earliest added match.
     */
    val views = mutableListOf<BaseFloatView<out FloatWindowItem>>()

    /**
     * Tags of tracked views; addView refuses any view whose tag is already present.
     */
    val viewTags: CopyOnWriteArraySet<String> = CopyOnWriteArraySet()

    val floatWindowTypes = CopyOnWriteArraySet<FloatWindowType>()

    /**
     * Going to the background calls onReady on every tracked view, and returning to the foreground
     * calls onInitView.
     */
    override fun onEnterBackground() {
        super.onEnterBackground()
        views.forEach { it.onReady() }
    }

    override fun onEnterForeground() {
        super.onEnterForeground()
        views.forEach { it.onInitView() }
    }

    override fun hasFloatView(type: FloatWindowType): Boolean {
        return getFloatView(type) != null
    }

    override fun getFloatView(type: FloatWindowType): BaseFloatView<out FloatWindowItem>? {
        for (view in views) {
            if (view.baseFloatData.windowType == type) {
                return view
            }
        }
        return null
    }

    /**
     * Copies the matches into a new list, so callers can iterate over or change it without
     * touching views.
     */
    override fun getFloatViews(type: FloatWindowType): CopyOnWriteArrayList<BaseFloatView<out FloatWindowItem>> {
        return views.filterTo(CopyOnWriteArrayList()) { it.baseFloatData.windowType == type }
    }

    /**
     * filter builds a separate list first, so removeView can shrink views without disturbing the
     * loop.
     */
    override fun removeFloatViews(predicate: (BaseFloatView<out FloatWindowItem>) -> Boolean, reason: String) {
        views.filter { predicate(it) }.forEach { removeView(it, reason) }
    }

    /**
     * Walks a snapshot, so the loop is unaffected if removeSelf changes views.
     */
    override fun removeFloatViewByType(type: FloatWindowType, reason: String) {
        views.toList().forEach {
            if (it.baseFloatData.windowType == type) {
                it.removeSelf(reason)
            }
        }
    }

    /**
     * Removes only the first view of this type, unlike removeFloatViewByType.
     */
    override fun dismissFloatView(type: FloatWindowType, reason: String) {
        val floatView = getFloatView(type)
        floatView?.removeSelf(reason)
    }

    /**
     * Ignores views that are not BaseWindowFloatView or are not tracked. The window is detached
     * synchronously before the bookkeeping is cleared. The token is reset, and the lifecycle runs
     * pause, stop and destroy, mirroring addView.
     */
    override fun removeView(view: BaseFloatView<out FloatWindowItem>, reason: String) {
        val baseWindowFloatView = (view as? BaseWindowFloatView) ?: return
        if (!containsView(baseWindowFloatView)) return
        systemWindowManager.removeViewImmediate(baseWindowFloatView)
        floatWindowTypes.remove(baseWindowFloatView.baseFloatData.windowType)
        viewTags.remove(baseWindowFloatView.baseFloatData.tag)
        views.remove(baseWindowFloatView)
        baseWindowFloatView.getWindowParams().token = null
        baseWindowFloatView.onPause()
        baseWindowFloatView.onStop()
        baseWindowFloatView.destroy()
        Logger.info("tag_float_view", "SystemModeWindowManager, removeView, reason: $reason, view: $baseWindowFloatView")
    }

    /**
     * Returns silently if overlay permission is missing on API 23 or later, and returns with a
     * warning if the tag is already tracked. The window type is TYPE_APPLICATION_OVERLAY from API
     * 26 and TYPE_PHONE below that.
     */
    override fun addView(view: BaseFloatView<out FloatWindowItem>) {
        val baseWindowFloatView = (view as? BaseWindowFloatView) ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val canDrawOverlays = Settings.canDrawOverlays(AppUtil.getAppContext())
            if (!canDrawOverlays) return
        }
        if (viewTags.contains(baseWindowFloatView.baseFloatData.tag)) {
            Logger.warn("tag_float_view", "${baseWindowFloatView.baseFloatData.tag} is exist")
            return
        }
        floatWindowTypes.add(baseWindowFloatView.baseFloatData.windowType)
        viewTags.add(baseWindowFloatView.baseFloatData.tag)
        views.add(baseWindowFloatView)
        baseWindowFloatView.setupWindowManager(this)
        baseWindowFloatView.getWindowParams().type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            WindowManager.LayoutParams.TYPE_PHONE
        }
        systemWindowManager.addView(baseWindowFloatView, baseWindowFloatView.getWindowParams())
        baseWindowFloatView.onCreate()
        baseWindowFloatView.onStart()
        baseWindowFloatView.onResume()
        Logger.info("tag_float_view", "SystemModeWindowManager, addView, view: $baseWindowFloatView")
    }

    /**
     * Returns whether the view is tracked and logs a warning when it is not.
     */
    fun containsView(view: BaseFloatView<out FloatWindowItem>): Boolean {
        return run {
            if (!views.contains(view)) {
                Logger.warn("tag_float_view", "SystemModeWindowManager, checkHasView ${view.baseFloatData.tag} is not exist maybe have bug")
                return@run false
            }
            true
        }
    }

    /**
     * Turning the screen on resumes every tracked view, and turning it off pauses them.
     */
    override fun onScreenOn() {
        super.onScreenOn()
        views.forEach {
            it.onResume()
        }
    }

    override fun onScreenOff() {
        super.onScreenOff()
        views.forEach {
            it.onPause()
        }
    }

    /**
     * Hands the bound activity to every tracked view.
     */
    override fun onActivityBound(activity: Activity) {
        views.forEach {
            it.onAttachActivity(activity)
        }
    }
}
