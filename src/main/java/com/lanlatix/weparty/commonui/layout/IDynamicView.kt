/*
 * Wraps one DynamicLayers layer by id and keeps its view in a weak reference. getViewInner uses
 * the cached view, or else calls addViewWhenReady, which stores the reference and calls
 * onViewCreated only for a newly built view. show takes that path and may create the view; hide
 * and setGone act only on a cached view.
 */
package com.lanlatix.weparty.commonui.layout

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.MainThread
import androidx.core.view.isVisible
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setInvisible
import com.lanlatix.weparty.commonui.ext.setVisible
import java.lang.ref.WeakReference

abstract class IDynamicView<V : View>(
    val dynamicLayers: DynamicLayers<*,*>,
    @IdRes private val viewId: Int,
) {

    private var viewRef = WeakReference<V>(null)

    open fun onViewCreated(view: V) {}

    @MainThread
    fun getViewInner(function: (V) -> Unit) {
        // If the reference was cleared, getOrCreateView first looks the id up in baseView, so a
        // view still there is reused rather than rebuilt.
        val view = viewRef.get()
        if (view == null) {
            dynamicLayers.addViewWhenReady<V>(
                viewId,
                {
                    viewRef = WeakReference(it)
                    onViewCreated(it)
                },
            ) {
                viewRef = WeakReference(it)
                function(it)
            }
        } else {
            function(view)
        }
    }

    fun getView() = viewRef.get()

    @MainThread
    fun show() {
        getViewInner {
            it.setVisible()
        }
    }

    @MainThread
    fun hide() {
        val view = viewRef.get() ?: return
        view.setInvisible()
    }

    fun isViewAttached(): Boolean {
        return viewRef.get()?.isAttachedToWindow ?: false
    }

    fun withView(action: (V) -> Unit) {
        getViewInner { view ->
            action.invoke(view)
        }
    }

    @MainThread
    fun setGone() {
        val view = viewRef.get() ?: return
        view.setGone()
    }

    fun isViewVisible(): Boolean {
        return viewRef.get()?.isVisible ?: false
    }

}
