package app.net.progress

import android.os.Handler
import com.facebook.FacebookSdk
import com.facebook.GraphRequest

/**
 * Progress is reported at most once per `threshold` bytes. The last update is always sent once
 * `total` is reached.
 */
class ProgressTracker(val handler: Handler?, val request: GraphRequest) {
    var lastReported: Long = 0
    val threshold: Long
    var total: Long = 0
    var transferred: Long = 0

    companion object {
        @JvmStatic
        fun notifyProgress(callback: GraphRequest.Callback, transferred: Long, total: Long) {
            (callback as GraphRequest.OnProgressCallback).onProgress(transferred, total)
        }
    }

    init {
        this.threshold = FacebookSdk.getOnProgressThreshold()
    }

    /**
     * Add to the progress count so far
     * @param size the size of the action just performed
     */
    fun addProgress(size: Long) {
        this.transferred += size
        // Report progress depending on 2 factors:
        // 1) If the data transferred has minimum progress greater than the threshold
        // OR
        // 2) If the data transferred has reached completion
        if (this.transferred >= this.lastReported + threshold || this.transferred >= this.total) {
            reportProgress()
        }
    }

    fun reportProgress() {
        // Nothing is sent when no bytes were added since the last report.
        if (transferred > lastReported) {
            val callback = request.callback
            val max = total
            // 仅处理大于 0 的最大进度。
            if (max > 0 && callback is GraphRequest.OnProgressCallback) {
                // Snapshot the count, because `transferred` can grow before the posted runnable
                // runs on the handler's thread.
                val transferedCopy = transferred
                val posted = handler?.post(Runnable {
                    notifyProgress(
                        callback,
                        transferedCopy,
                        max
                    )
                })
                // Only a null handler reaches here, so the callback runs on the calling thread.
                if (posted == null) {
                    callback.onProgress(transferedCopy, max)
                }
                // Only advanced when a report went out. With `max` 0 or a plain callback, every
                // later add checks again.
                this.lastReported = this.transferred
            }
        }
    }

    /**
     * 增加预期的总量
     * @param size 要增加的总量
     */
    fun addTotal(size: Long) {
        this.total += size
    }
}
