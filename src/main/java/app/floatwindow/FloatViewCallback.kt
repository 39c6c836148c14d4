/*
 * Contract a host implements to create float views by type, decide whether they may attach, and
 * add, remove and show them in its container.
 */
package app.floatwindow

import android.view.ViewGroup
import app.floatwindow.helper.FloatWindowItem
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView

interface FloatViewCallback<V : BaseFloatView<out FloatWindowItem>> {

    fun canAttachView(view: V): Boolean

    fun getContainer(): ViewGroup

    fun addFloatView(view: V)

    fun removeFloatView(view: V)

    fun setWindowVisibility(visibility: Int)

    fun onPause()

    /**
     * May return null when no view is produced for the type.
     */
    fun createFloatView(type: FloatWindowType): V?
}
