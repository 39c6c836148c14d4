/*
 * Keeps in-app floating views over the resumed activity by adding them to that activity's window
 * manager. Every request runs inside runOnUiThread. While no activity is resumed, or when
 * addViewImmediate refuses a view, the view waits in pendingViews. Layout views with slotCount 1
 * share one full-width top container held in systemWindow, and window views each get their own
 * window. Resume re-adds the attached views and retries the pending ones, pause takes all windows
 * down, and each removal retries the pending queue again.
 */
package com.lanlatix.weparty.commonui.widget.floatview.mode

import android.app.Activity
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.weparty.commonui.widget.floatview.AbstractFloatWindowManager
import com.lanlatix.weparty.commonui.widget.floatview.LayoutViewContainer
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseLayoutFloatView
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseWindowFloatView
import com.lanlatix.weparty.commonui.widget.floatview.view.FloatLinearLayout
import app.floatwindow.helper.FloatWindowItem
import app.im.log.Logger
import java.util.LinkedList
import java.util.PriorityQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

open class ApplicationModeWindowManager() : AbstractFloatWindowManager() {
    /**
     * Shared container for layout views with slotCount 1. Throughout this class, a non-null token
     * in its params means the container is currently added to a window manager.
     */
    private val systemWindow: LayoutViewContainer
    /**
     * Holds the views that passed addViewImmediate. They stay here across pause and resume and
     * leave only through removeView.
     */
    private val attachedViews = CopyOnWriteArrayList<BaseFloatView<out FloatWindowItem>>()
    /**
     * Set at the end of _onResume and cleared at the start of _onPause. While it is false, addView
     * only queues.
     */
    private var resumed = false
    /**
     * Holds the window types of attached views. addViewImmediate consults it only for draggable
     * views, so a draggable view is refused while a view of its type is attached.
     */
    private val singleTypes = CopyOnWriteArraySet<FloatWindowType>()
    /**
     * Holds the tags of attached views. An add whose tag is already here reports success without
     * adding anything, so the view is not queued again.
     */
    private val viewIds = CopyOnWriteArraySet<String>()
    /**
     * Views waiting to be shown. The comparator keeps the smallest baseFloatData.height at the
     * head.
     */
    private val pendingViews = PriorityQueue<BaseFloatView<out FloatWindowItem>>(11, ViewComparator())
    /**
     * Once this many slotCount-1 layout views are attached, views of ordinary types are refused.
     */
    private val maxShowCount = 2

    init {
        val viewContainer = FloatLinearLayout(AppUtil.appContext)
        viewContainer.orientation = LinearLayout.VERTICAL

        val windowLayoutParams = WindowManager.LayoutParams()
        windowLayoutParams.width = ScreenUtils.getScreenWidth()
        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        windowLayoutParams.format = PixelFormat.TRANSLUCENT
        // The window takes no focus and lets touches outside its bounds reach the windows behind
        // it, so the activity stays usable under the cards.
        windowLayoutParams.flags =
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        windowLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION
        // Gravity.TOP pins the container to the top of the screen.
        windowLayoutParams.gravity = Gravity.TOP
        systemWindow = LayoutViewContainer(viewContainer, windowLayoutParams)
    }

    /**
     * Only attached views receive the newly bound activity; pending views do not.
     */
    override fun onActivityBound(activity: Activity) {
        Logger.d(TAG, "ApplicationModeWindowManager, onActivityChange")
        runOnUiThread {
            for (view in attachedViews) {
                view.onAttachActivity(activity)
            }
        }
    }

    override fun onActivityResume(activity: Activity) = runOnUiThread {
        Logger.d(TAG, "ApplicationModeWindowManager, onResume, addView: currentWindowManager: ${activity.windowManager}")
        _onResume(activity)
    }

    override fun onActivityPause(activity: Activity) = runOnUiThread {
        Logger.d(TAG, "ApplicationModeWindowManager, onPause, removeView: currentWindowManager: ${activity.windowManager}")
        _onPause(activity)
    }

    override fun addView(view: BaseFloatView<out FloatWindowItem>) {
        Logger.d(TAG, "ApplicationModeWindowManager, addView: $view")
        runOnUiThread {
            if (!resumed) {
                pendingViews.add(view)
            } else {
                val result = addViewImmediate(view)
                // A refused view is queued and retried on the next resume or removal. Refusal
                // covers a missing window manager, the count limits, the push-card rule and a
                // failed window add.
                if (!result) {
                    pendingViews.add(view)
                }
            }
        }
    }

    override fun removeFloatViewByType(type: FloatWindowType, reason: String) {
        Logger.d(TAG, "ApplicationModeWindowManager, removeFloatViewByType, type: $type, reason: $reason")
        runOnUiThread {
            // Pending views of the type are dropped first, so the retry that each removeView
            // triggers cannot attach one of them.
            pendingViews.removeAll { it.baseFloatData.windowType == type }
            // filter builds a separate list, so removeView may change attachedViews while this
            // loop runs.
            val needRemoveList = attachedViews.filter { it.baseFloatData.windowType == type }
            for (view in needRemoveList) {
                removeView(view, reason)
            }
        }
    }

    override fun removeFloatViews(predicate: (BaseFloatView<out FloatWindowItem>) -> Boolean, reason: String) {
        Logger.d(TAG, "ApplicationModeWindowManager, remove, predicate: $predicate")
        runOnUiThread {
            pendingViews.removeAll(predicate)
            attachedViews.filter(predicate).forEach { removeView(it, reason) }
        }
    }

    /**
     * Bookkeeping and the view's lifecycle end before its window is removed. The window removal
     * and the pending retry happen only when a window manager is set; otherwise the view just
     * stops being tracked.
     */
    override fun removeView(view: BaseFloatView<out FloatWindowItem>, reason: String) = runOnUiThread {
        Logger.d(TAG, "ApplicationModeWindowManager, removeView, viewAddMap.remove($view), reason:$reason")
        attachedViews.remove(view)
        singleTypes.remove(view.baseFloatData.windowType)
        viewIds.remove(view.baseFloatData.tag)
        view.onPause()
        view.onStop()
        view.destroy()
        windowManager?.let {
            removeViewWindow(it, view, reason)
            processWaitViews(view)
        }
    }

    override fun dismissFloatView(type: FloatWindowType, reason: String) {
        // Acts only on the first attached view of the type and leaves pending views alone.
        getFloatView(type)?.removeSelf(reason)
    }

    override fun hasFloatView(type: FloatWindowType): Boolean {
        // Checks that the first attached view of the type is really on screen. A layout view must
        // be found in the shared container, and a window view must hold a window token.
        return when(val targetFloatView = getFloatView(type)) {
            null -> {
                false
            }
            is BaseLayoutFloatView -> {
                targetFloatView.baseFloatData.slotCount == 1 && systemWindow.findFloatView(type) != null
            }
            is BaseWindowFloatView -> {
                targetFloatView.getWindowParams().token != null
            }
            else -> {
                false
            }
        }
    }

    override fun getFloatView(type: FloatWindowType): BaseFloatView<out FloatWindowItem>? {
        return attachedViews.firstOrNull { it.baseFloatData.windowType == type }
    }

    override fun getFloatViews(type: FloatWindowType): CopyOnWriteArrayList<BaseFloatView<out FloatWindowItem>> {
        Logger.d(TAG, "ApplicationModeWindowManager, findAllFloatViews, type: $type")
        // Pending views come first, then attached ones, in a new list separate from this manager's
        // collections.
        return CopyOnWriteArrayList<BaseFloatView<out FloatWindowItem>>().apply {
            pendingViews.filter { it.baseFloatData.windowType == type }.forEach {
                add(it)
            }
            attachedViews.filter { it.baseFloatData.windowType == type }.forEach {
                add(it)
            }
        }
    }

    /**
     * Re-adds each attached view to the resumed activity's window manager; the shared container is
     * added first because _onPause cleared its token. A view whose add fails stays attached but
     * gets no onResume.
     */
    fun _onResume(activity: Activity) {
        for (view in attachedViews) {
            val windowManager = activity.windowManager
            val result = addViewWindow(windowManager, view)
            if (result) {
                view.onResume()
            }
        }
        // resumed is set only after the attached views are back, so the retry below counts them.
        resumed = true
        systemWindow.setLayoutMode(activity.resources.configuration.layoutDirection)
        processWaitViews(null)
    }

    /**
     * resumed is cleared first, so addView calls that run after this point queue instead of
     * attaching.
     */
    fun _onPause(activity: Activity) {
        resumed = false
        if (systemWindow.windowLayoutParams.token != null) {
            systemWindow.pause()
        }
        for (view in attachedViews) {
            // Each view loses its window but stays in attachedViews, so that _onResume can restore
            // it.
            removeViewWindow(activity.windowManager, view, "onPause")
            view.onPause()
        }
        if (systemWindow.windowLayoutParams.token != null) {
            try {
                activity.windowManager.removeViewImmediate(systemWindow.viewGroup())
            } catch (e: Exception) {
                Logger.e(TAG, "onPause, windowManager removeView ${systemWindow} fail", e)
            }
            // Clearing the token marks the container as detached, even if removal threw, so the
            // next top view adds it again.
            systemWindow.windowLayoutParams.token = null
        }
    }

    /**
     * Removes slotCount-1 layout views from the container. A window view holding a token is
     * removed from the window manager and returns early. Every other case ends by dropping the
     * view from pendingViews.
     */
    private fun removeViewWindow(windowManager: WindowManager, view: BaseFloatView<out FloatWindowItem>, reason: String) {
        when (view) {
            is BaseLayoutFloatView -> {
                when (view.baseFloatData.slotCount) {
                    1 -> {
                        systemWindow.removeView(windowManager, view, reason)
                    }
                    else -> {
                        Logger.w(TAG, "ApplicationModeWindowManager, removeViewInner, unknown gravity(" + view.baseFloatData.slotCount + ")")
                    }
                }
            }
            is BaseWindowFloatView -> {
                if (view.getWindowParams().token != null) {
                    try {
                        windowManager.removeViewImmediate(view)
                    } catch (e: Throwable) {
                        Logger.w(TAG, "ApplicationModeWindowManager, removeViewInner, windowManager remove ${view} crash, for ${e.message}")
                    }
                    // The token is reset even when removal threw, so addViewWindow treats the view
                    // as not added.
                    view.getWindowParams().token = null
                    return
                }
            }
            else -> {}
        }
        pendingViews.remove(view)
    }

    /**
     * Applies the admission rules in order. It returns true when the view is now shown or its tag
     * is already shown, and false when the view should stay pending.
     */
    private fun addViewImmediate(view: BaseFloatView<out FloatWindowItem>): Boolean {
        val windowManager = this.windowManager
        if (windowManager == null) {
            return false
        }
        if (viewIds.contains(view.baseFloatData.tag)) {
            Logger.i(TAG, "ApplicationModeWindowManager, addViewImmediate, ${view.baseFloatData.tag} is exist")
            return true
        }
        if (view.baseFloatData.isDraggable && singleTypes.contains(view.baseFloatData.windowType)) {
            Logger.i(TAG, "ApplicationModeWindowManager, addViewImmediate, ${view.baseFloatData.tag}(showOnlyOne) is exist")
            return false
        }
        // Only layout views in the shared top container count here; window views do not.
        var topViewSize = 0
        for (v in attachedViews) {
            if (v is BaseLayoutFloatView && v.baseFloatData.slotCount == 1) {
                topViewSize++
            }
        }

        // 房间内推送卡片不与其他卡片同时展示（置顶悬浮）
        for (v in attachedViews) {
            // An attached push card blocks every new view until it is removed.
            if (v is BaseLayoutFloatView && v.baseFloatData.windowType == FloatWindowType.ROOM_PUSH_CARD) {
                Logger.i(TAG, "ApplicationModeWindowManager, addViewImmediate, ROOM_PUSH_CARD exist, not add $view")
                return false
            }
        }

        // A push card is refused while any top view is attached.
        if (topViewSize > 0 && view.baseFloatData.windowType == FloatWindowType.ROOM_PUSH_CARD) {
            Logger.i(TAG, "ApplicationModeWindowManager, addViewImmediate, topView exist, not add ROOM_PUSH_CARD $view")
            return false
        }

        // 房间内推送卡片不与其他卡片同时展示 end
        if (topViewSize >= maxShowCount) {
            // With two top views attached (maxShowCount 2), only these four types still get in.
            // For example, a third card of another type is queued.
            if (view.baseFloatData.windowType != FloatWindowType.CALL_1V1_INCOMING
                && view.baseFloatData.windowType != FloatWindowType.NOTIFICATION_MESSAGE
                && view.baseFloatData.windowType != FloatWindowType.MATCH_NOTIFY
                && view.baseFloatData.windowType != FloatWindowType.ROCKET_HEADLINE
            ) {
                Logger.i(TAG, "ApplicationModeWindowManager, addViewImmediate, viewAddMap size(${viewIds.size}) >= MAX_SHOW_VIEW_COUNT(${maxShowCount}), not add $view")
                return false
            }
        }
        Logger.d(TAG, "ApplicationModeWindowManager, addViewImmediate, viewAddMap.add($view)")
        // Bookkeeping and lifecycle calls follow only a successful window add, so a failed add
        // changes none of the sets.
        val result = addViewWindow(windowManager, view)
        if (result) {
            attachedViews.add(view)
            singleTypes.add(view.baseFloatData.windowType)
            viewIds.add(view.baseFloatData.tag)
            // The calls run as onCreate, onStart, then onResume, and only on first attach.
            // _onResume later calls onResume alone.
            view.onCreate()
            view.onStart()
            view.onResume()
        }
        return result
    }

    /**
     * Returns true only when the view was handed to a window. Exceptions from the window manager
     * are logged and reported as false.
     */
    private fun addViewWindow(windowManager: WindowManager, view: BaseFloatView<out FloatWindowItem>): Boolean {
        try {
            when (view) {
                is BaseLayoutFloatView -> {
                    when (view.baseFloatData.slotCount) {
                        // gravity 1: shown inside the shared top container window
                        1 -> {
                            // The shared container is added only when a top view needs it after
                            // construction or a pause.
                            if (systemWindow.windowLayoutParams.token == null) {
                                windowManager.addView(systemWindow.viewGroup(), systemWindow.windowLayoutParams)
                            }
                            view.setupWindowManager(this)
                            systemWindow.addView(windowManager, view)
                            return true
                        }
                        else -> {
                            Logger.w(TAG, "ApplicationModeWindowManager, addViewInner fail, unknown gravity:" + view.baseFloatData.slotCount)
                        }
                    }
                }
                is BaseWindowFloatView -> {
                    // A window view that already holds a token counts as added and returns false.
                    if (view.getWindowParams().token == null) {
                        view.setupWindowManager(this)
                        // The type is overwritten to an application window, whatever the view's
                        // own params set.
                        view.getWindowParams().type = WindowManager.LayoutParams.TYPE_APPLICATION
                        windowManager.addView(view, view.getWindowParams())
                        return true
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            Logger.w(TAG, "ApplicationModeWindowManager, addViewImmediate fail, for ${e.message}")
        }
        return false
    }

    private fun processWaitViews(view: BaseFloatView<out FloatWindowItem>?) = runOnUiThread {
        // Each queued view is tried through addViewImmediate from a copy of the queue. The views
        // it refuses become the new queue, and the accepted ones drop out.
        val needAgainAddViews = LinkedList(pendingViews).filter {
            !addViewImmediate(it)
        }
        pendingViews.clear()
        pendingViews.addAll(needAgainAddViews)
    }

    /**
     * Sorts views by ascending baseFloatData.height, so a view of height 80 comes before one of
     * 120.
     */
    class ViewComparator : Comparator<BaseFloatView<out FloatWindowItem>> {
        override fun compare(
            o1: BaseFloatView<out FloatWindowItem>,
            o2: BaseFloatView<out FloatWindowItem>
        ): Int {
            return o1.baseFloatData.height.compareTo(o2.baseFloatData.height)
        }
    }

    companion object {
        private const val TAG = "tag_float_view"
    }
}
