package com.lanlatix.weparty.start

import android.content.Intent
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanlatix.frame.image.imageService
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.config.GlobalConfigType
import localserver.LocalServer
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.ByteArrayOutputStream

/**
 * An image URL set on a NetworkImageView is loaded through Fresco once the view is laid out, at the CDN resize its
 * host's template gives (the templates come from the global config), and shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NetworkImageViewTest {
    private val server = LocalServer().start()
    private val cdn = MockWebServer()

    @After
    fun stop() {
        cdn.shutdown()
        server.shutdown()
    }

    @Test
    fun aUrlIsLoadedAtItsCdnSizeBucketOnceTheViewIsLaidOut() {
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        cdn.enqueue(MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(png)))
        cdn.start()
        val url = cdn.url("/card.png").toString()
        server.globalConfigs[GlobalConfigType.GLOBAL_CDN_RESIZE.value] = listOf("""{"${cdn.hostName}":"w=${'$'}{width}&h=${'$'}{height}"}""")
        AppStart.prepare(server, signedIn = true)
        AppStart.app()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        AppStart.idleUntil(10_000) { imageService.buildResizedUrl(url, 300, 150) != url }

        val view = NetworkImageView(activity)
        var loaded = false
        var failed = false
        // set before the view has a size: the load waits for its layout
        view.setImageUrl(url, object : NetworkImageView.ImageLoadCallback {
            override fun onSuccess() { loaded = true }
            override fun onFailure() { failed = true }
        })
        (activity.window.decorView as ViewGroup).addView(FrameLayout(activity).apply { addView(view, FrameLayout.LayoutParams(300, 150)) })
        AppStart.idleUntil(10_000) { loaded || failed }
        assertTrue("image not loaded (failed=$failed)", loaded)
        // 300x150 goes to the 320 bucket, the height keeps the ratio
        assertEquals("/card.png?w=320&h=160", cdn.takeRequest().path)
        assertTrue(view.hierarchy.hasImage())
    }
}
