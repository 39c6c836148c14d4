/*
 * Declares what a float-window manager offers over views of type V: adding and removing single
 * views, removing by predicate or window type, and looking views up by FloatWindowType.
 */
package com.lanlatix.weparty.commonui.widget.floatview

import app.floatwindow.helper.FloatWindowItem
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import java.util.concurrent.CopyOnWriteArrayList

interface FloatViewManager<V : BaseFloatView<out FloatWindowItem>> {

    fun addView(view: V)

    fun removeView(view: V, reason: String = "")

    fun removeFloatViews(pre: (BaseFloatView<out FloatWindowItem>) -> Boolean, reason: String)

    fun removeFloatViewByType(type: FloatWindowType, tag: String)

    fun dismissFloatView(type: FloatWindowType, reason: String)

    fun hasFloatView(type: FloatWindowType): Boolean

    /**
     * The CopyOnWriteArrayList return type lets a caller iterate a snapshot while the list
     * changes.
     */
    fun getFloatView(type: FloatWindowType): V?

    fun getFloatViews(type: FloatWindowType): CopyOnWriteArrayList<BaseFloatView<out FloatWindowItem>>
}
