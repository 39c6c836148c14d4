/*
 * Loads the videos listed in the external MediaStore files table and publishes them through
 * videos. loadVideos queries on a background pool and reads four columns by name from each row.
 * Every row with a usable path becomes a VideoItem carrying a content uri built from that file
 * path. The whole load ends in exactly one posted result: Success with the list, or Failure with a
 * null-data or IO error.
 */
package com.lanlatix.weparty.videoselect.viewmodel

import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.base.CommonIOError
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.viewmodel.ScopedViewModel
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUriProvider
import com.lanlatix.frame.util.closeQuietly
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.video.VideoItem

class VideoSelectViewModel : ScopedViewModel() {
    val videos: LiveData<Result2<List<VideoItem>>> = MutableLiveData()

    /**
     * Both variants contain DATA, _ID, DURATION and SIZE, the only columns loadVideos reads.
     * Lookup is by column name, so the column order and the extra columns do not affect reading.
     */
    private val projection: Array<String>
        get() {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) arrayOf(
                MediaStore.Files.FileColumns._ID,  // [0]
                MediaStore.Files.FileColumns.MEDIA_TYPE,  // [1]
                MediaStore.Files.FileColumns.DATA,  // [2]
                MediaStore.Files.FileColumns.ORIENTATION,  // [3]
                MediaStore.Files.FileColumns.DURATION,  // [4]
                MediaStore.Files.FileColumns.DATE_MODIFIED,  // [5]
                MediaStore.Files.FileColumns.RESOLUTION,  // [6]
                MediaStore.Files.FileColumns.WIDTH,
                MediaStore.Files.FileColumns.HEIGHT,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.MIME_TYPE
            ) else arrayOf(
                MediaStore.Files.FileColumns._ID,  // [0]
                MediaStore.Files.FileColumns.MEDIA_TYPE,  // [1]
                MediaStore.Files.FileColumns.DATA,  // [2]
                MediaStore.Files.FileColumns.ORIENTATION,  // [3]
                MediaStore.Files.FileColumns.DURATION,  // [4]
                MediaStore.Files.FileColumns.DATE_MODIFIED,  // [5]
                MediaStore.Files.FileColumns.WIDTH,
                MediaStore.Files.FileColumns.HEIGHT,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
                MediaStore.Files.FileColumns.MIME_TYPE
            )
        }

    /**
     * Runs once per call with no guard against overlap. Calling it twice starts two queries, and
     * each one posts its own result to videos.
     */
    fun loadVideos() {
        coroutineScope.launch {
            withContext(Dispatcher.backgroundThreadPool) {
                val resource = ArrayList<VideoItem>()
                val contentUri: Uri = MediaStore.Files.getContentUri("external")
                val values = ArrayList<String>()
                values.add(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString())
                // The "?" is bound to the single value in values, so only rows whose media type
                // equals the video constant are returned.
                val key: String = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                var cursor: Cursor? = null
                try {
                    // The last argument is the sort order, giving rows in ascending _ID order.
                    cursor = AppUtil.appContext.contentResolver.query(contentUri, projection, key, values.toTypedArray(), MediaStore.Files.FileColumns._ID)
                    // A null cursor posts a CommonDataNullError and leaves withContext. The
                    // finally block still runs on this path.
                    if (cursor == null) {
                        videos.postResult(Result2.Failure(CommonDataNullError()))
                        return@withContext
                    }
                    val dataIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                    val idIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
                    val durationIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DURATION)
                    val sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)
                    while (cursor.moveToNext()) {
                        val path: String? = cursor.getString(dataIndex)
                        // Rows with no file path are skipped silently rather than failing the
                        // whole load.
                        if (path.isNullOrEmpty()) {
                            continue
                        }
                        // A null uri becomes an empty string, which is then treated the same as a
                        // missing uri.
                        val uri: Uri? = FileUriProvider.getUriForFile(AppUtil.appContext, File(path))
                        val uriStr: String = uri?.toString() ?: ""
                        if (uriStr.isEmpty()) {
                            continue
                        }
                        val id = cursor.getInt(idIndex)
                        val duration = cursor.getInt(durationIndex)
                        val size: Long = cursor.getLong(sizeIndex)
                        val item = VideoItem(id, path, uriStr, duration, size)
                        resource.add(item)
                    }
                    // Posts Success even when no rows matched or every row was skipped, so an
                    // empty list is a valid outcome.
                    videos.postResult(Result2.Success(resource))
                } catch (e: Exception) {
                    // Any exception thrown during the query or the row loop discards the rows
                    // collected so far. Only the wrapped error is posted.
                    videos.postResult(Result2.Failure(CommonIOError(e)))
                } finally {
                    // Runs after success, failure and the early return, so the cursor is released
                    // on every path.
                    cursor.closeQuietly()
                }
            }
        }
    }
}
