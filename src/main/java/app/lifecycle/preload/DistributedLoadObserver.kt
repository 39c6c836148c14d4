/*
 * Spreads queued Runnables across frames of an Activity. triggerDistributedLoad hooks a pre-draw
 * listener onto the window's decor view, and each pre-draw pass takes one task from the shared
 * queue and posts it to the main thread. The observer registers itself on the given Lifecycle when
 * constructed. onDestroy drops posted tasks that have not run yet and detaches the listener. Calls
 * are expected on the UI thread.
 */
package app.lifecycle.preload

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import androidx.annotation.UiThread
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.ext.attachPreDrawListener
import com.lanlatix.frame.ext.detachPreDrawListener
import java.lang.ref.WeakReference
import java.util.Queue

@UiThread
class DistributedLoadObserver(
    private val lifecycle: Lifecycle,
    private val pendingTasks: Queue<Runnable>
) : DefaultLifecycleObserver {

    private val mainHandler = Handler(Looper.getMainLooper())

    private var preDrawListener: ActivityPreDrawListener? = null

    init {
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onDestroy(owner: LifecycleOwner) {
        // Passing null removes every pending post on this handler, so tasks already polled from
        // the queue but not yet run are discarded.
        mainHandler.removeCallbacksAndMessages(null)
        preDrawListener?.unregisterPreDraw()
        preDrawListener?.clearActivity()
    }

    override fun onPause(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    fun triggerDistributedLoad(activity: Activity) {
        // With nothing queued, no listener is attached at all.
        if (pendingTasks.isEmpty()) {
            return
        }
        val decorView = activity.window.decorView
        // Detaching the previous listener first keeps repeated calls from leaving several
        // listeners polling the same queue.
        preDrawListener?.unregisterPreDraw()
        preDrawListener?.clearActivity()
        val listener = ActivityPreDrawListener(activity)
        preDrawListener = listener
        decorView.viewTreeObserver.attachPreDrawListener(listener)
    }

    /**
     * Posts one pending task on each pre-draw pass until the queue is empty.
     */
    private inner class ActivityPreDrawListener(
        activity: Activity
    ) : ViewTreeObserver.OnPreDrawListener {

        /**
         * Held weakly so the listener does not keep the Activity alive; once clearActivity nulls
         * it, unregisterPreDraw does nothing.
         */
        private var activityRef: WeakReference<Activity>? = WeakReference(activity)

        fun unregisterPreDraw() {
            activityRef?.get()?.window?.decorView?.viewTreeObserver?.detachPreDrawListener(this)
        }

        fun clearActivity() {
            activityRef = null
        }

        override fun onPreDraw(): Boolean {
            val task = pendingTasks.poll()
            if (task == null) {
                unregisterPreDraw()
            } else {
                mainHandler.post(task)
            }
            // Returning true never blocks the frame; the polled task runs later from the handler,
            // not inside the pre-draw pass.
            return true
        }
    }
}
