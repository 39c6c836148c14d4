/*
 * Gives no-op defaults, returning false where a Boolean is needed, for five OnGestureListener
 * callbacks. Implementers must still supply onLongPress.
 */
package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent

interface TouchGestureListener : GestureDetector.OnGestureListener {

    override fun onDown(e: MotionEvent): Boolean {
        return false
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        return false
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }
}
