package guide

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

object ViewBoundsHelper {
    /** The view's bounds in [parent]'s coordinates; empty when there is no view. */
    fun getViewRect(parent: ViewGroup, view: View?): Rect {
        val rect = Rect()
        view ?: return rect
        view.getDrawingRect(rect)
        parent.offsetDescendantRectToMyCoords(view, rect)
        return rect
    }
}
