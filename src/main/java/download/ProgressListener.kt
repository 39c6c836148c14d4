/*
 * Callbacks for download progress, for success, and for failure with an integer code.
 */
package download

interface ProgressListener {
    fun onSucceeded()
    fun onFailed(code: Int)
    fun onProgress(current: Long, total: Long)
}
