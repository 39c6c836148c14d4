package com.lanlatix.frame.image.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.widget.FrameLayout
import app.image.fetch.ImageFetchResultData
import com.lanlatix.frame.image.imageService
import com.lanlatix.frame.util.AppUtil
import imageconfig.ImageConfig
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NetworkImageViewTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun aUrlIsLoadedOnceTheViewHasASizeAtItsCdnBucketAndShown() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppUtil.init(activity.application)
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        server.enqueue(MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png)))
        server.start()
        imageService.setImageConfig(object : ImageConfig {
            override val context: Context = activity.application
            override val okHttpClient = OkHttpClient()
            override val resizeTemplates = hashMapOf(server.hostName to "w=\${width}&h=\${height}")
            override fun toCdnUrl(oldUrl: String) = oldUrl
            override fun reportTraffic(data: ImageFetchResultData) {}
        })

        val view = NetworkImageView(activity)
        var loaded = false
        var failed = false
        // set before the view has a size: the load waits for its layout
        view.setImageUrl(server.url("/card.png").toString(), object : NetworkImageView.ImageLoadCallback {
            override fun onSuccess() { loaded = true }
            override fun onFailure() { failed = true }
        })
        activity.setContentView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(300, 150)) })
        val deadline = System.currentTimeMillis() + 10_000
        while (!loaded && !failed && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("image not loaded (failed=$failed)", loaded)
        // 300x150 goes to the 320 bucket, the height keeps the ratio
        assertEquals("/card.png?w=320&h=160", server.takeRequest().path)
        assertTrue(view.hierarchy.hasImage())
    }
}
