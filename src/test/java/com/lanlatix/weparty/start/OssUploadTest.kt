package com.lanlatix.weparty.start

import android.content.Context
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.frame.oss.ossService
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.account.AccountModule
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import upload.UploadConfig
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * An upload through the OSS service App wires up (its start-up task hands AliyunOssService to ossService), with the
 * debug OSS setting pointing the SDK at the local server: the STS key comes from the server, the image is stored
 * under the user's key, progress rises to 100, and the object's URL comes back and serves the bytes; a file to delete
 * after its upload goes only once the upload succeeds.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class OssUploadTest {

    @Test
    fun uploadsAnImageWithProgressAndGivesItsUrl() {
        val server = LocalServer().start()
        AppStart.prepare(server, signedIn = true)
        MMKV.mmkvWithID("pref_debug", Context.MODE_PRIVATE).putString("key_oss_url", server.ossUrl).commit()
        val app = AppStart.app()
        AppStart.idleUntil(10_000) { runCatching { ossService }.isSuccess }

        val bytes = ByteArray(300 * 1024) { (it * 31).toByte() }
        val file = File(app.cacheDir, "pick.png").apply { writeBytes(bytes) }
        val percents = CopyOnWriteArrayList<Int>()
        val result = upload(UploadFile.LocalFile(file.path, UploadFile.FileType.IMAGE, "avatar"), percents)

        val key = "user-bucket/image/${AccountModule.uid}/avatar.png"
        assertEquals(Result2.Success(key), result)
        assertArrayEquals(bytes, server.oss.objects[key])
        assertEquals(100, percents.last())
        assertEquals(percents.sorted(), percents)
        val served = OkHttpClient().newCall(Request.Builder().url("${server.ossUrl}/$key").build()).execute().body!!.bytes()
        assertArrayEquals(bytes, served)
        // the picked file stays (deleteAfterUploaded is off)
        assertEquals(true, file.exists())

        // a file to delete after its upload goes once it is stored, and stays when the upload fails
        val log = File(app.cacheDir, "log.zip").apply { writeBytes(bytes) }
        assertEquals(Result2.Success("user-bucket/log/${AccountModule.uid}/log1.zip"),
            upload(UploadFile.LocalFile(log.path, UploadFile.FileType.LOG, "log1", deleteAfterUploaded = true)))
        assertEquals(false, log.exists())
        log.writeBytes(bytes)
        server.shutdown()
        assertTrue(upload(UploadFile.LocalFile(log.path, UploadFile.FileType.LOG, "log2", deleteAfterUploaded = true)) is Result2.Failure)
        assertEquals(true, log.exists())
    }

    private fun upload(file: UploadFile, percents: MutableList<Int> = ArrayList()): Result2<String>? {
        var result: Result2<String>? = null
        thread {
            result = runBlocking {
                ossService.suspendUploadFile(file, object : UploadConfig {
                    override fun onProgress(percent: Int?, currentSize: Long, totalSize: Long) { percent?.let(percents::add) }
                })
            }
        }
        AppStart.idleUntil(30_000) { result != null }
        return result
    }
}
