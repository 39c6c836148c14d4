package com.lanlatix.weparty.commonui.drag

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

/**
 * A child of [DragViewContainer] that the container can move with the finger.
 */
interface DragView {
    fun getView(): View

    fun isLocked(): Boolean

    fun isDragEnabled(): Boolean

    fun isStickyToEdge(): Boolean

    fun isFlingEnabled(): Boolean

    /** The part of the container the view may move in, in the container's coordinates. */
    var availableArea: Rect

    /** Moves the view by the finger's step; true when it moved. */
    fun onDrag(dx: Float, dy: Float, curEvent: MotionEvent): Boolean

    /** Called when the finger is lifted after a drag. */
    fun resetDragState()
}
