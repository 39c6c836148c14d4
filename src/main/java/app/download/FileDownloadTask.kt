/*
 * Downloads the resource at uriStr on a background thread and writes it to destFile. The listener
 * is called on the main thread only if the write succeeded. doInBackground runs downloadFile, and
 * its Boolean result reaches onPostExecute, which passes it to onDownloadFinished. A failure
 * produces no callback.
 */
package app.download

import android.os.AsyncTask
import androidx.annotation.VisibleForTesting
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.net.URLConnection

class FileDownloadTask(
    val uriStr: String,
    val destFile: File,
    val onSuccess: DownloadListener
) : AsyncTask<Any, Any, Any>() {

    interface DownloadListener {
        fun onDownloaded(file: File)
    }

    override fun doInBackground(vararg params: Any): Any {
        return downloadFile(*params.map { it.toString() }.toTypedArray())
    }

    /**
     * The cast holds because doInBackground only ever returns the Boolean from downloadFile.
     */
    override fun onPostExecute(result: Any) {
        onDownloadFinished(result as Boolean)
    }

    fun onDownloadFinished(result: Boolean) {
        if (!result) {
            return
        }
        onSuccess.onDownloaded(destFile)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    fun downloadFile(vararg args: String): Boolean {
        return try {
            val downloadUrl = URL(uriStr)
            // contentLength is -1 when the server reports no length, and that value selects the
            // readBytes branch below.
            val contentLength =
                (FirebasePerfUrlConnection.instrument(downloadUrl.openConnection()) as URLConnection).contentLength
            val inputStream = DataInputStream(FirebasePerfUrlConnection.openStream(downloadUrl))
            // The buffer is sized from the reported content length when known, so the whole body
            // sits in memory before it is written.
            val buffer: ByteArray
            if (contentLength >= 0) {
                buffer = ByteArray(contentLength)
                // readFully throws EOFException if the body ends before the reported length, and
                // the catch turns that into false.
                inputStream.readFully(buffer)
            } else {
                buffer = inputStream.readBytes()
            }
            inputStream.close()
            val outputStream = DataOutputStream(FileOutputStream(destFile))
            outputStream.write(buffer)
            outputStream.flush()
            outputStream.close()
            true
        } catch (exception: Exception) {
            // Any exception, from a malformed URL to a failed write, becomes false, so the
            // listener is never called.
            false
        }
    }
}
