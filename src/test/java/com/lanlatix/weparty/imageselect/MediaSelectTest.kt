/*
 * Registers FakeMediaStore, an in-memory SQLite files table, under the "media" authority. Each
 * test inserts rows through add(), then calls MediaSelectViewModel.loadFirstPage and polls with
 * waitFor while idling the main looper. The first test checks ordering, filtering and per-bucket
 * counts. The second checks that paging after a skipped oversized gif returns every picture
 * exactly once. updateFolder and loadFolderNextPage load more rows into a folder that is already
 * listed.
 */
package com.lanlatix.weparty.imageselect

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.provider.MediaStore.MediaColumns
import android.provider.MediaStore.Files.FileColumns
import org.robolectric.RuntimeEnvironment
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.imageselect.model.LocalMediaFolder
import com.lanlatix.weparty.imageselect.model.MediaType
import com.lanlatix.weparty.imageselect.viewmodel.MediaSelectViewModel
import mediaselect.MediaSelectConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The picker lists the device's media from MediaStore: an "all" folder first, then one folder per bucket. */
@RunWith(RobolectricTestRunner::class)
class MediaSelectTest {

    /** MediaStore's files table for this test: SQL selections as the picker writes them, paging by offset and limit. */
    class FakeMediaStore : ContentProvider() {
        private lateinit var db: SQLiteDatabase
        override fun onCreate(): Boolean {
            // create(null) gives an in-memory database, and setUp builds a new provider for each
            // test, so rows never carry over.
            db = SQLiteDatabase.create(null)
            // The columns carry MediaStore names, so the picker's projection, selections and sort
            // columns run against this table unchanged.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, width INT, height INT, duration INT, _size INT, date_modified INT, media_type INT, bucket_id INT, bucket_display_name TEXT)")
            return true
        }
        override fun query(uri: Uri, projection: Array<String>?, args: Bundle?, cancel: CancellationSignal?): Cursor {
            val a = args ?: Bundle.EMPTY
            // SQLite reads a limit of "offset,limit" as LIMIT with an offset. For example, offset
            // 30 and limit 30 give "30,30", which skips 30 rows and returns up to 30. A missing
            // offset reads as 0.
            val limit = if (a.containsKey(ContentResolver.QUERY_ARG_LIMIT)) "${a.getInt(ContentResolver.QUERY_ARG_OFFSET)},${a.getInt(ContentResolver.QUERY_ARG_LIMIT)}" else null
            // Every sort column is sorted descending, which gives the newest-first date_modified
            // order the tests assert.
            val order = a.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS)?.joinToString { "$it DESC" }
            return db.query("files", projection, a.getString(ContentResolver.QUERY_ARG_SQL_SELECTION), a.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), null, null, order, limit)
        }
        /**
         * The older query form passes selection and sort straight to SQLite.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            db.query("files", projection, selection, args, null, null, sort)
        override fun insert(uri: Uri, values: ContentValues?): Uri = Uri.withAppendedPath(uri, db.insert("files", null, values).toString())
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    private lateinit var store: FakeMediaStore

    @Before
    fun setUp() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        store = Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
    }

    /**
     * Each row's data path is /sdcard/<bucketName>/<id>. size defaults to 1000 so rows count as
     * non-empty, and size = 0 is used to check that empty files are excluded.
     */
    private fun add(id: Long, mime: String, type: Int, bucket: Long, bucketName: String, modified: Long, size: Long = 1000, duration: Long = 0) {
        store.insert(Uri.parse("content://media/external/file"), ContentValues().apply {
            put(MediaColumns._ID, id); put(MediaColumns.DATA, "/sdcard/$bucketName/$id"); put(MediaColumns.MIME_TYPE, mime)
            put(MediaColumns.WIDTH, 100); put(MediaColumns.HEIGHT, 80); put(MediaColumns.DURATION, duration)
            put(MediaColumns.SIZE, size); put(MediaColumns.DATE_MODIFIED, modified); put(FileColumns.MEDIA_TYPE, type)
            put(MediaColumns.BUCKET_ID, bucket); put(MediaColumns.BUCKET_DISPLAY_NAME, bucketName)
        })
    }

    /**
     * Polls for up to 5 s, idling the main looper so posted LiveData values reach observers, then
     * asserts so a timeout fails the test.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(what())
    }

    @Test
    fun imagesAreListedNewestFirstUnderAllAndByBucketWithoutGifsVideosOrEmptyFiles() {
        val image = FileColumns.MEDIA_TYPE_IMAGE
        // Only ids 1, 2 and 3 should be listed: 4 is a gif and gifExcluded is set, 5 has size 0,
        // and 6 is a video while the config asks for images.
        add(1, "image/jpeg", image, 10, "Camera", modified = 100)
        add(2, "image/png", image, 10, "Camera", modified = 300)
        add(3, "image/jpeg", image, 20, "Download", modified = 200)
        add(4, "image/gif", image, 20, "Download", modified = 400)
        add(5, "image/jpeg", image, 10, "Camera", modified = 500, size = 0)
        add(6, "video/mp4", FileColumns.MEDIA_TYPE_VIDEO, 10, "Camera", modified = 600, duration = 3000)

        val model = MediaSelectViewModel()
        var shown: LocalMediaFolder? = null
        model.folderData.observeForever { shown = it }
        model.loadFirstPage(MediaSelectConfig(mediaType = MediaType.IMAGE, gifExcluded = true))
        // Waits for All plus the Camera and Download folders, with Download's cover loaded.
        waitFor { model.folders.size == 3 && model.folders[2].images.isNotEmpty() }

        val all = model.folders[0]
        assertEquals(all, shown)
        // Sorted by date_modified descending: 2 (300), 3 (200), 1 (100).
        assertEquals(listOf(2L, 3L, 1L), all.images.map { Uri.parse(it.uri).lastPathSegment!!.toLong() })
        assertEquals("content://media/external/file/2", all.images[0].uri)
        // Camera counts ids 1 and 2 only, without the empty 5 or the video 6. Download counts id 3
        // without the gif 4.
        assertEquals(listOf("All" to 3, "Camera" to 2, "Download" to 1), model.folders.map { it.name to it.imageNum })

        // a bucket folder holds only its cover until it is opened; opening it loads its page
        val camera = model.folders[1]
        assertEquals(1, camera.images.size)
        // Opening a folder loads its page and publishes that folder to folderData, as the later
        // check on shown asserts.
        model.updateFolder(camera)
        waitFor { camera.images.size == 2 && !camera.hasMore }
        assertEquals(listOf("/sdcard/Camera/2", "/sdcard/Camera/1"), camera.images.map { it.path })
        assertEquals(camera, shown)
    }

    @Test
    fun theNextPageFollowsOnAfterAPageThatSkippedAnOversizedGif() {
        val image = FileColumns.MEDIA_TYPE_IMAGE
        // The gif is 10_000 bytes, over maxGifSize 5_000, so it is skipped. Its modified value of
        // 15 places it among the jpegs, inside the first page.
        add(100, "image/gif", image, 10, "Camera", modified = 15, size = 10_000)
        for (id in 1L..31L) add(id, "image/jpeg", image, 10, "Camera", modified = id)

        val model = MediaSelectViewModel()
        model.loadFirstPage(MediaSelectConfig(mediaType = MediaType.IMAGE, maxGifSize = 5_000))
        // All the rows are in one bucket, so the folders are All and Camera.
        waitFor { model.folders.size == 2 && model.folders[1].images.isNotEmpty() }
        val all = model.folders[0]
        // 29 pictures from the first page: the oversized gif was among the rows read and was
        // dropped.
        assertEquals(29, all.images.size)

        // scrolling on loads the rest: each picture once, the skipped gif's row not counted again
        model.loadFolderNextPage(all)
        waitFor { !all.hasMore }
        // Expects 31 down to 1 exactly once, so the next page's offset counts the skipped gif row.
        // Otherwise a picture would repeat or go missing.
        assertEquals((31L downTo 1L).toList(), all.images.map { Uri.parse(it.uri).lastPathSegment!!.toLong() })
    }
}
