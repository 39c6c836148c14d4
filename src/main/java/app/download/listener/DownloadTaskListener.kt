package app.download.listener

import com.lanlatix.frame.base.BaseError
import com.lanlatix.frame.download.task.Task

/**
 * Defines an interface for listening to the progress and status of file download tasks.
 */
interface DownloadTaskListener {

    /**
     * This method is called when a download task begins.
     *
     * @param task The current download task being executed.
     */
    fun onStart(task: Task) {}

    /**
     * This method is called to report the progress of a download task.
     *
     * @param task The current download task being executed.
     * @param percent The current download progress.
     */
    fun onProgress(task: Task, percent: Int?, finished: Long, total: Long) {}

    /**
     * This method is called when a download task completes successfully.
     *
     * @param task The current download task being executed.
     */
    fun onFinished(task: Task) {}

    /**
     * This method is called when a download task encounters an error.
     *
     * @param task The current download task being executed.
     * @param error The error that occurred during the download.
     */
    fun onError(task: Task, error: BaseError) {}
}
