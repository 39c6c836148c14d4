/*
 * Wraps a FloatViewCallback for layout-based float views with the LayoutParams of the window
 * holding its container. A non-null token in those params is read as the container window being
 * present: pause and setLayoutMode skip work while it is null, and removeView clears it after
 * taking the container out of the WindowManager. Adding and removing views catch and log any
 * Exception, so failures never reach the caller.
 */
package com.lanlatix.weparty.commonui.widget.floatview

import android.view.ViewGroup
import android.view.WindowManager
import app.floatwindow.FloatViewCallback
import app.im.log.Logger
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseLayoutFloatView

class LayoutViewContainer(private val layoutView: FloatViewCallback<BaseLayoutFloatView>, val windowLayoutParams: WindowManager.LayoutParams) {

    fun pause() {
        if (windowLayoutParams.token == null) {
            return
        }
        layoutView.onPause()
    }

    fun viewGroup(): ViewGroup {
        return layoutView.getContainer()
    }

    /**
     * Delegates to the callback's createFloatView for the type; the result may be null.
     */
    fun findFloatView(type: FloatWindowType): BaseLayoutFloatView? {
        return layoutView.createFloatView(type);
    }

    fun setLayoutMode(mode: Int) {
        if (windowLayoutParams.token == null) {
            return
        }
        layoutView.setWindowVisibility(mode)
    }

    fun removeView(wm: WindowManager, view: BaseLayoutFloatView, reason: String) {
        try {
            // When canAttachView rejects the view, nothing is removed and only a warning is
            // logged.
            if (layoutView.canAttachView(view)) {
                // The window itself is removed once its last child goes away.
                if (layoutView.getContainer().childCount <= 1) {
                    Logger.i("tag_float_view", "LayoutViewContainer, removeView layoutView.viewGroup().childCount <= 1")
                    // Checking and then clearing the token means a later removal of a last child
                    // skips wm.removeView for a container already taken out of the window manager.
                    if (windowLayoutParams.token != null) {
                        wm.removeView(layoutView.getContainer())
                        windowLayoutParams.token = null
                    } else {
                        Logger.i("tag_float_view", "LayoutViewContainer, removeView return for windowLayoutParams.token is null")
                    }
                }
                // Runs whether or not the window itself was removed above.
                layoutView.removeFloatView(view)
            } else {
                Logger.w("tag_float_view", "LayoutViewContainer, removeView return, view not add")
            }
        } catch (e: Exception) {
            Logger.e("tag_float_view", "removeView fail, for ${e.message}")
        }
    }

    fun addView(wm: WindowManager, view: BaseLayoutFloatView) {
        // A View can have only one parent, so it is detached from any earlier parent before the
        // callback adds it.
        if (view.parent != null) {
            val p = view.parent
            (p as ViewGroup).removeView(view)
        }
        try {
            layoutView.addFloatView(view)
        } catch (e: Exception) {
            Logger.e("tag_float_view", "addView fail, for ${e.message}")
        }
    }

    companion object {

    }
}
