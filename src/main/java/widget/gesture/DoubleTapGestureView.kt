/*
 * Wraps a GestureDetector whose double-tap callback records where the tap happened and sets
 * tapState. The detector reacts only to the events passed to it. The tap slop defaults to twice
 * the system value.
 */
package widget.gesture

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.annotation.Px

/**
 * Tracks double taps and remembers where the last one happened.
 */
class DoubleTapGestureView @JvmOverloads @SuppressLint("ExecutorRegistration") constructor(
    val context: Context,
    @Px val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop * 2,
    @Px val offset: Int = 0,
    val listener: Listener
) {
    interface Listener {

    }

    companion object

    /**
     * Starts at 0, and a detected double tap sets it to 1; nothing in this class resets it.
     */
    private var tapState: Int = 0
    private var lastTapX: Float = 0f
    private var lastTapY: Float = 0f

    private var enabled: Boolean = true
    private var active: Boolean = true

    private var gestureDetector: GestureDetector =
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true consumes the double tap, and x and y are relative to the view that
            // received the events.
            override fun onDoubleTap(e: MotionEvent): Boolean {
                lastTapX = e.x
                lastTapY = e.y
                tapState = 1
                return true
            }
        })
}
