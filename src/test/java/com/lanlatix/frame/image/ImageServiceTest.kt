/*
 * Loads an image through imageService, with a MockWebServer standing in for the CDN. The config
 * maps the server's host to a resize template, leaves URLs unchanged and collects traffic reports;
 * setImageConfig must come before buildResizedUrl and fetchImage. The test checks the resized URL,
 * that the bitmap decodes, that the server saw that URL, and that the reported size equals the
 * bytes served.
 */
package com.lanlatix.frame.image

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import app.image.callback.BitmapLoadCallback
import app.image.fetch.ImageFetchResultData
import com.lanlatix.frame.util.AppUtil
import imageconfig.ImageConfig
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Native graphics mode, so Bitmap.compress and decoding work on real pixels and bytes.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageServiceTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun imageIsFetchedThroughFrescoAtItsCdnResizedUrl() {
        val app = RuntimeEnvironment.getApplication()
        AppUtil.init(app)
        val png = ByteArrayOutputStream().also {
            // A 6x3 PNG; only one response is queued, so only one fetch can succeed.
            Bitmap.createBitmap(6, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        server.enqueue(MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png)))
        server.start()
        val traffic = CopyOnWriteArrayList<ImageFetchResultData>()
        val config = object : ImageConfig {
            override val context: Context = app
            override val okHttpClient = OkHttpClient()
            // The backslashes keep ${width} and ${height} literal in the template instead of
            // letting Kotlin interpolate them.
            override val resizeTemplates = hashMapOf(server.hostName to "w=\${width}&h=\${height}")
            override fun toCdnUrl(oldUrl: String) = oldUrl
            override fun reportTraffic(data: ImageFetchResultData) {
                traffic.add(data)
            }
        }
        imageService.setImageConfig(config)

        // 300x150 goes up to the 320 bucket, the short side keeps the ratio
        val url = imageService.buildResizedUrl(server.url("/a.png").toString(), 300, 150)
        assertEquals(server.url("/a.png").toString() + "?w=320&h=160", url)

        var bitmap: Bitmap? = null
        var failed = false
        imageService.fetchImage(url, object : BitmapLoadCallback {
            override fun onSuccess(loaded: Bitmap) {
                bitmap = loaded
            }

            override fun onFailure() {
                failed = true
            }
        })
        // the fetcher reports the traffic after the decoder has the bytes, so the bitmap may come first
        val deadline = System.currentTimeMillis() + 10_000
        // Loops until both the bitmap and the traffic report have arrived, or the load fails, or
        // 10 s pass; idle runs the callbacks posted to the main looper.
        while ((bitmap == null || traffic.isEmpty()) && !failed && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNotNull("image not loaded (failed=$failed)", bitmap)
        // The width is the served PNG's own 6 pixels; the w=320 query only went to the server,
        // which always returns the same bytes.
        assertEquals(6, bitmap!!.width)
        // The server received the resized URL, query included.
        assertEquals("/a.png?w=320&h=160", server.takeRequest().path)
        // There is exactly one traffic report, and its size equals the PNG's byte count.
        assertEquals(png.size, traffic.single().size)
    }
}
