/*
 * Grabs one frame from a video and saves it as a quality-100 JPEG in the image-progress folder, on
 * the IO pool. It returns that file's absolute path, or a CommonIOError wrapping whatever stopped
 * extraction or writing.
 */
package com.lanlatix.weparty.imageselect.util

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.lanlatix.frame.base.CommonIOError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.storage.file.imageProgressPath
import com.lanlatix.frame.util.IoUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.withContext

suspend fun getVideoThumbnail(path: String): Result2<String> {
    return withContext(Dispatcher.ioThreadPool) {
        val retriever = MediaMetadataRetriever()
        var bitmap: Bitmap? = null
        var getFrameException: Exception? = null
        try {
            retriever.setDataSource(path)
            bitmap = retriever.frameAtTime
        } catch (e: Exception) {
            getFrameException = e
        } finally {
            // The retriever is released whether or not extraction threw, and a RuntimeException
            // from release is swallowed so it cannot replace the frame result.
            try {
                retriever.release()
            } catch (ignore: RuntimeException) {
            }
        }
        // A null frame with no recorded exception still fails, using a new IOException as the
        // cause.
        bitmap ?: return@withContext Result2.Failure(CommonIOError(getFrameException ?: IOException()))

        val outFile = File(imageProgressPath.value, "${System.currentTimeMillis()}_video_thumbnail.jpg")
        var fos: FileOutputStream? = null
        return@withContext try {
            fos = FileOutputStream(outFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            Result2.Success(outFile.absolutePath)
        } catch (e: Exception) {
            Result2.Failure(CommonIOError(e))
        } finally {
            IoUtils.closeQuietly(fos)
            bitmap.recycle()
        }
    }
}
