package app.floatwindow

import android.view.MotionEvent

/**
 * The default body is empty, so implementers override only when they need dispatched touches.
 */
interface TouchDispatchListener {

    // Implementations that do not care about dispatched touches can leave this as is
    fun onTouchDispatchEvent(motionEvent: MotionEvent) {
    }
}
