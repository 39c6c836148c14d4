/*
 * Hands touches within the view's bounds to the view through TouchDelegate and also feeds every
 * event to a gesture detector. The detector's result is ignored, and the bounds are read once at
 * construction.
 */
package app.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import androidx.core.view.GestureDetectorCompat
import com.lanlatix.weparty.commonui.ext.getBoundsRect

class GestureTouchDelegate(
    targetView: View,
    onGestureListener: GestureDetector.OnGestureListener,
) : TouchDelegate(targetView.getBoundsRect(), targetView) {

    private val gestureDetector: GestureDetectorCompat = GestureDetectorCompat(targetView.context, onGestureListener)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }
}
