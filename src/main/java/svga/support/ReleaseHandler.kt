/*
 * Batches main-thread release requests into one later main-loop task, while requests from other
 * threads release at once. Pending objects sit in a list guarded by lock; the drain task swaps it
 * for an empty list and releases the batch outside the lock.
 */
package svga.support

import android.os.Handler
import android.os.Looper
import androidx.annotation.AnyThread

class ReleaseHandler {

    private val lock = Any()
    private var handler = Handler(Looper.getMainLooper())
    private var pending: MutableList<Releasable> = ArrayList()
    private var releasing: MutableList<Releasable> = ArrayList()
    private val drainTask = Runnable {
        // 交换待释放列表与释放中列表，在锁外逐个释放
        val releasing: MutableList<Releasable>
        // Swapping under the lock lets new releaseLater calls, including ones made inside release,
        // fill a fresh list while this batch runs.
        synchronized(lock) {
            releasing = this.releasing
            this.releasing = pending
            pending = releasing
        }

        var i = 0
        val releasingSize = this.releasing.size
        while (i < releasingSize) {
            this.releasing[i].release()
            i++
        }
        this.releasing.clear()
    }

    /**
     * 可释放的对象.
     */
    interface Releasable {

        fun release()
    }

    /**
     * 移除待执行任务.
     */
    @AnyThread
    fun remove(releasable: Releasable?) {
        // Only affects objects not yet taken by a running drain.
        synchronized(lock) { pending.remove(releasable) }
    }

    /**
     * 在主线程延后释放对象，非主线程直接释放.
     */
    @AnyThread
    fun releaseLater(releasable: Releasable) {
        if (!isMainThread()) {
            releasable.release()
            return
        }

        val needsDrain: Boolean
        synchronized(lock) {
            if (pending.contains(releasable)) {
                return
            }
            pending.add(releasable)
            // Only the call that makes the list non-empty posts the drain task, so three calls
            // before it runs post once and are released together.
            needsDrain = pending.size == 1
        }
        if (needsDrain) {
            handler.post(drainTask)
        }
    }

    private fun isMainThread(): Boolean = Looper.getMainLooper().thread == Thread.currentThread()
}
