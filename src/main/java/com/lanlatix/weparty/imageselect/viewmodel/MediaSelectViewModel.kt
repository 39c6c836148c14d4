/*
 * Loads local images and videos from the MediaStore files table into folders for a picker, page by
 * page on a background dispatcher. loadFirstPage must run first: it stores the config every query
 * depends on, builds the all-media folder with bucket id -1 and loads its first page, counts rows
 * per bucket to create one folder per bucket, then reads one row per bucket as a cover. Later
 * pages come from loadFolderNextPage or updateFolder, and each resumes from the raw cursor
 * position kept per bucket in cursorOffsets. Folders are handed to folderLiveData's send, which
 * folderData exposes read-only, and items the caller already selected are reused by uri.
 */
package com.lanlatix.weparty.imageselect.viewmodel

import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.MediaStore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.commonui.resources.ResourceHelper
import app.im.log.Logger

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.viewmodel.ScopedViewModel
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUriProvider
import com.lanlatix.frame.util.IoUtils
import com.lanlatix.weparty.R
import com.lanlatix.weparty.imageselect.model.LocalMedia
import com.lanlatix.weparty.imageselect.model.LocalMediaFolder
import com.lanlatix.weparty.imageselect.model.MediaType
import com.lanlatix.weparty.imageselect.util.MimeTypeChecker

import mediaselect.MediaSelectConfig

import java.io.File
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MediaSelectViewModel : ScopedViewModel() {

    companion object {
        private const val TAG = "tag_image_select_load"
        private const val MEDIA_TYPE_IMAGE = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
        private const val MEDIA_TYPE_VIDEO = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
        /**
         * Columns read for each media row in queryMediaPage; DURATION and SIZE are looked up with
         * getColumnIndex there, so if either is missing its value becomes 0 instead of throwing.
         */
        private val PROJECTION = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.DURATION,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_MODIFIED
        )
    }

    /**
     * Set by loadFirstPage; queryMediaPage returns 0 rows while it is null, so paging before the
     * first load gives empty pages and hasMore false.
     */
    private var config: MediaSelectConfig? = null
    /**
     * After loadFirstPage, index 0 holds the all-media folder and per-bucket folders follow in
     * descending row count; copy-on-write lists give each iteration a snapshot.
     */
    val folders = CopyOnWriteArrayList<LocalMediaFolder>()

    private val folderLiveData = MutableLiveData<LocalMediaFolder>()
    val folderData: LiveData<LocalMediaFolder> = folderLiveData

    /**
     * Chooses content uris built from the row id on Q and above, and file-provider uris from the
     * path below it.
     */
    private val isAndroidQOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    // 本地选择的缓存，用于去重
    private var mediaByUri = HashMap<String, LocalMedia>()

    // 每个文件夹已读取的游标行数（按 bucketId）
    private val cursorOffsets = ConcurrentHashMap<Long, Int>()

    fun loadFirstPage(config: MediaSelectConfig) {
        Logger.i(TAG, "loadFirstPage start, mediaType=${config.mediaType}")
        this.config = config
        // Rebuilt on each first load so queryMediaPage hands back the same LocalMedia instances
        // the caller already selected, keyed by uri; selected items without a uri are left out.
        mediaByUri.clear()
        config.selectedMedia?.forEach {
            it.uri?.let { uri -> mediaByUri[uri] = it }
        }
        coroutineScope.launch {
            val enterTime = SystemClock.elapsedRealtime()
            // With offsets cleared, the next read of each bucket falls back to that folder's
            // images.size.
            folders.clear()
            cursorOffsets.clear()
            // bucketId 为 -1 表示“全部”文件夹
            val allFolder = LocalMediaFolder(
                name = ResourceHelper.getString(R.string.common_all),
                mediaType = config.mediaType,
                ofAllType = config.mediaType.type,
                isChecked = true,
                bucketId = -1L,
            )
            folders.add(allFolder)
            // The all folder is read before the bucket scan, so its first 30 rows go out without
            // waiting for folder counts; isInit is false here, so it is sent.
            loadFolderPageInternal(
                folder = allFolder,
                pageSize = 30
            )
            loadAllFolders(config)
            // Skips the all folder at index 0 and reads one row per bucket with isInit true, which
            // sets firstImageUri as a cover and leaves images.size at most 1, the case
            // updateFolder later expands; these loads are not sent.
            folders.drop(1).forEach { folder ->
                loadFolderPageInternal(
                    folder = folder,
                    pageSize = 1,
                    isInit = true
                )
            }
            val cost = SystemClock.elapsedRealtime() - enterTime
            Logger.i(TAG, "loadFirstPage end, folderCount=${folders.size}, cost=${cost}ms")
        }
    }

    /**
     * Returns a where-clause with ? placeholders plus its args; queryMediaPage appends a bucket
     * filter and its arg at the end, so arg order must match placeholder order.
     */
    private fun buildSelection(config: MediaSelectConfig): Pair<String, Array<String>> {
        return when (config.mediaType) {
            MediaType.IMAGE -> {
                val selection = buildString {
                    append("${MediaStore.Files.FileColumns.MEDIA_TYPE}=?")
                    append(" AND ${MediaStore.MediaColumns.SIZE}>0")
                    // 排除 gif
                    if (config.gifExcluded) {
                        append(" AND ${MediaStore.MediaColumns.MIME_TYPE}!='image/gif'")
                    }
                }
                selection to arrayOf(MEDIA_TYPE_IMAGE.toString())
            }
            MediaType.VIDEO -> {
                val selection = buildString {
                    append("${MediaStore.Files.FileColumns.MEDIA_TYPE}=?")
                    append(" AND ${MediaStore.MediaColumns.SIZE}>0")
                }
                selection to arrayOf(MEDIA_TYPE_VIDEO.toString())
            }
            MediaType.ALL -> {
                val typeArgs = arrayOf(MEDIA_TYPE_IMAGE.toString(), MEDIA_TYPE_VIDEO.toString())
                val typeSelection = buildString {
                    append("(")
                    // AND binds tighter than OR in SQL, so the gif exclusion only narrows the
                    // image branch, while the size>0 outside the parentheses applies to both
                    // types.
                    append("${MediaStore.Files.FileColumns.MEDIA_TYPE}=?")
                    // 排除 gif
                    if (config.gifExcluded) {
                        append(" AND ${MediaStore.MediaColumns.MIME_TYPE}!='image/gif'")
                    }
                    append(" OR ${MediaStore.Files.FileColumns.MEDIA_TYPE}=?")
                    append(")")
                    // size 不能等于0 video 为0不显示
                    append(" AND ${MediaStore.MediaColumns.SIZE}>0")
                }
                val selection = typeSelection
                selection to typeArgs
            }
        }
    }

    fun loadFolderNextPage(folder: LocalMediaFolder, pageSize: Int = 30) {
        coroutineScope.launch {
            loadFolderPageInternal(
                folder = folder,
                pageSize = pageSize
            )
        }
    }

    /**
     * Counts matching rows per bucket in one pass over bucket id and name, then appends one folder
     * per bucket. Example: rows in buckets A, A, B give A with 2 and B with 1, and 3 is written to
     * the all folder's imageNum. A null cursor returns before any folder is added.
     */
    private suspend fun loadAllFolders(config: MediaSelectConfig) {
        withContext(Dispatcher.threadPool) {
            val startTime = SystemClock.elapsedRealtime()
            Logger.i(TAG, "loadAllFolders start, mediaType=${config.mediaType}")

            val stats = HashMap<Long, BucketStat>()

            var cursor: Cursor? = null
            var totalBucketCount = 0
            try {
                val (baseSelection, baseArgs) = buildSelection(config)
                val selection = baseSelection
                val args = baseArgs
                cursor = AppUtil.appContext.contentResolver.query(
                    MediaStore.Files.getContentUri("external"),
                    arrayOf(
                        MediaStore.MediaColumns.BUCKET_ID,
                        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                    ),
                    selection,
                    args,
                    null
                )
                if (cursor == null) {
                    Logger.w(TAG, "loadAllFolders cursor is null")
                    return@withContext
                }

                val idIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID)
                val nameIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)

                while (cursor.moveToNext()) {
                    totalBucketCount++
                    val bucketId = cursor.getLong(idIdx)
                    // A null display name becomes "/"; the first row seen for a bucket fixes its
                    // name.
                    val name = cursor.getString(nameIdx) ?: "/"
                    val prev = stats[bucketId]
                    if (prev == null) {
                        stats[bucketId] = BucketStat(bucketId = bucketId, name = name, count = 1)
                    } else {
                        prev.count++
                    }
                }
            } finally {
                IoUtils.closeQuietly(cursor)
            }

            // 创建所有文件夹
            folders.firstOrNull()?.imageNum = totalBucketCount
            // Largest buckets come first, right after the all folder.
            stats.values
                .sortedByDescending { it.count }
                .forEach { stat ->
                    val folder = LocalMediaFolder(
                        name = stat.name,
                        imageNum = stat.count,
                        bucketId = stat.bucketId,
                        mediaType = config.mediaType,
                        ofAllType = config.mediaType.type
                    )
                    folders.add(folder)
                }

            val cost = SystemClock.elapsedRealtime() - startTime
            Logger.i(TAG, "loadAllFolders end, folderCount=${stats.size}, totalCount=$totalBucketCount, cost=${cost}ms")
        }
    }

    private suspend fun loadFolderPageInternal(
        folder: LocalMediaFolder,
        pageSize: Int,
        isInit: Boolean = false
    ) {
        withContext(Dispatcher.threadPool) {
            val startTime = SystemClock.elapsedRealtime()
            // The offset is the number of cursor rows already read for this folder, so each call
            // continues after what has been read so far.
            val offset = cursorOffsets[folder.bucketId] ?: folder.images.size
            val isAllFolder = folder.bucketId == -1L
            val pageList = ArrayList<LocalMedia>()
            val rowCount = queryMediaPage(
                type = folder.mediaType,
                bucketId = if (isAllFolder) null else folder.bucketId,
                offset = offset,
                limit = pageSize,
                outList = pageList
            )
            // Advance by raw rows read, not items kept: if 30 rows come back and 2 are filtered,
            // images grows by 28 but the offset moves to 30, so the next page starts after the
            // filtered rows instead of reading them again.
            cursorOffsets[folder.bucketId] = offset + rowCount
            if (pageList.isNotEmpty()) {
                folder.images.addAll(pageList)
                // The cover is set once, from the first page that keeps any item, and later pages
                // do not change it.
                if (folder.firstImageUri == null) {
                    folder.firstImageUri = pageList.last().uri
                    folder.firstImagePath = pageList.last().path
                }
            }

            // A full page counts as more: 30 rows for pageSize 30 gives true even if nothing
            // follows, and the next call then reads 0 rows and sets false.
            folder.hasMore = rowCount >= pageSize

            // Writes the folder back into the slot with the same bucketId; a folder not found in
            // folders is still sent but not added.
            val index = folders.indexOfFirst { it.bucketId == folder.bucketId }
            if (index != -1) {
                folders[index] = folder
            }
            if (!isInit) {
                folderLiveData.send(folder)
            }
        }
    }

    /**
     * Sends the chosen folder at once; if it holds at most one item and more remain, a 30-row page
     * is also launched and sent when done. Example: a bucket read with pageSize 1 has 1 image and
     * hasMore true, so its next page starts at stored offset 1.
     */
    fun updateFolder(folderInfo: LocalMediaFolder) {
        if (folderInfo.images.size <= 1 && folderInfo.hasMore) {
            // 如果图片不超过1张且还有更多图片，加载更多图片
            loadFolderNextPage(folderInfo, 30)
        }
        folderLiveData.send(folderInfo)
    }

    /**
     * Reads one page in DATE_MODIFIED descending order, adds kept items to outList and returns the
     * rows read including skipped ones, which the caller uses as the offset step and for hasMore.
     */
    private fun queryMediaPage(
        type: MediaType,
        bucketId: Long?,
        offset: Int,
        limit: Int,
        outList: MutableList<LocalMedia>,
    ): Int {
        val startTime = SystemClock.elapsedRealtime()
        val config = this.config ?: return 0
        var cursor: Cursor? = null
        var rowCount = 0
        try {
            val (baseSelection, baseArgs) = buildSelection(config)
            val selection = baseSelection + if (bucketId != null) {
                " AND ${MediaStore.MediaColumns.BUCKET_ID}=?"
            } else {
                ""
            }
            // The bucket id goes last to match the placeholder appended above; a null bucketId
            // means the all folder, with no bucket filter.
            val selectionArgs = if (bucketId != null) baseArgs + bucketId.toString() else baseArgs

            val uri = MediaStore.Files.getContentUri("external")
            // From O, selection, sort, offset and limit are passed as ContentResolver
            // query-argument bundle keys.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val queryArgs = Bundle()
                queryArgs.putString(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                queryArgs.putStringArray(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
                queryArgs.putStringArray(
                    android.content.ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    arrayOf(MediaStore.MediaColumns.DATE_MODIFIED)
                )
                queryArgs.putInt(
                    android.content.ContentResolver.QUERY_ARG_SORT_DIRECTION,
                    android.content.ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                )
                queryArgs.putInt(android.content.ContentResolver.QUERY_ARG_OFFSET, offset)
                queryArgs.putInt(android.content.ContentResolver.QUERY_ARG_LIMIT, limit)
                cursor = AppUtil.appContext.contentResolver.query(uri, PROJECTION, queryArgs, null)
            } else {
                // 兼容旧版本（仍有限制，但为兼容性保留）
                val uriWithLimit = uri.buildUpon()
                    .appendQueryParameter("limit", "$offset,$limit")
                    .build()
                cursor = AppUtil.appContext.contentResolver.query(
                    uriWithLimit,
                    PROJECTION,
                    selection,
                    selectionArgs,
                    "${MediaStore.MediaColumns.DATE_MODIFIED} DESC"
                )
            }

            if (cursor == null) {
                Logger.w(TAG, "queryMediaPage cursor is null")
                return 0
            }

            val idIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val pathIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            val mimeIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)
            val widthIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH)
            val heightIdx = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT)
            // getColumnIndex returns -1 for a missing column, which the reads below turn into 0.
            val durationIdx = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)
            val sizeIdx = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)

            while (cursor.moveToNext()) {
                rowCount++
                val id = cursor.getLong(idIdx)
                // Rows with a null path are dropped but were already counted in rowCount, so the
                // offset still moves past them.
                val path = cursor.getString(pathIdx) ?: continue
                val mimeType = cursor.getString(mimeIdx)
                val width = cursor.getInt(widthIdx)
                val height = cursor.getInt(heightIdx)
                val duration = if (durationIdx >= 0) cursor.getLong(durationIdx) else 0L
                val size = if (sizeIdx >= 0) cursor.getLong(sizeIdx) else 0L

                // gif size限制
                if (!config.gifExcluded && MimeTypeChecker.isGif(mimeType) && size > config.maxGifSize) {
                    continue
                }
                // size 不能等于0
                if (MimeTypeChecker.isVideo(mimeType) && (duration == 0L || size <= 0L)) {
                    continue
                }

                val mediaUri = if (isAndroidQOrAbove) {
                    buildMediaUri(id)
                } else {
                    FileUriProvider.getFileUri(AppUtil.appContext, File(path))?.toString()
                }
                // Rows whose uri cannot be built are skipped.
                if (mediaUri.isNullOrEmpty()) {
                    continue
                }
                var media = LocalMedia(
                    uri = mediaUri, path = path, duration = duration, isChecked = false, position = 0, num = 0,
                    mimeType = mimeType, ofAllType = type.type, width = width, height = height, size = size,
                    isOriginal = false
                )
                // An item the caller already selected comes back as the same instance from
                // mediaByUri, so whatever state it carries replaces the fresh defaults above.
                media = mediaByUri[mediaUri] ?: media
                outList.add(media)
            }
        } finally {
            IoUtils.closeQuietly(cursor)
        }

        return rowCount
    }

    /**
     * Appends the row id as a path segment to the external files content uri.
     */
    private fun buildMediaUri(id: Long): String {
        val uri = MediaStore.Files.getContentUri("external").buildUpon()
            .appendPath(id.toString())
            .build()
        return uri.toString()
    }
}
