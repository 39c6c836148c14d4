/*
 * Download listener that resumes a suspended coroutine with a byte count when the task ends, using
 * a shared LongRef updated by progress callbacks.
 */
package com.lanlatix.frame.netdiag

import app.download.listener.DownloadTaskListener
import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.download.task.Task
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

internal class SpeedTestListener(
    private val continuation: CancellableContinuation<Long>,
    private val ref: Ref.LongRef
) :
    DownloadTaskListener {

    override fun onError(task: Task, error: BaseError) {
        super.onError(task, error)
        // A failure resumes with 0 rather than an exception, so callers see it as zero bytes.
        continuation.resume(0L)
    }

    override fun onFinished(task: Task) {
        super.onFinished(task)
        // Resumes with the last total stored by onProgress, or the ref's starting value if none
        // arrived.
        continuation.resume(ref.element)
    }

    override fun onStart(task: Task) {
        super.onStart(task)
    }

    override fun onProgress(task: Task, chunk: Int?, done: Long, total: Long) {
        super.onProgress(task, chunk, done, total)
        // Keeps total, not done.
        ref.element = total
    }
}
