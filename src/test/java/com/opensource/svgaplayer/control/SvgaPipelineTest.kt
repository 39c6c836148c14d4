/*
 * Runs the SVGA loading pipeline against a MockWebServer serving SVGA 1.x zips built in the test,
 * with SVGAManager set up once using the app's own configuration. play wires a SvgaLoaderBuilder
 * controller to a capturing Target through createController, attaches it, then pumps the main
 * looper until the drawable arrives or 10 seconds pass. The tests cover a download followed by a
 * cache hit, WenextSvgaView playback with dynamic text and a finish callback, a view clearing its
 * drawable when given a new URL, and a failed load on a body that is not a zip.
 */
package com.opensource.svgaplayer.control

import android.app.Activity
import android.os.Looper
import android.text.TextPaint
import android.view.ViewGroup
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.WenextSvgaView
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import svga.support.Provider2
import java.time.Duration
import com.lanlatix.frame.util.AppUtil
import com.opensource.svgaplayer.SVGADrawable
import com.lanlatix.weparty.effect.SvgaConfigProvider
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class SvgaPipelineTest {

    /**
     * A new server per test instance, shut down in stop() after each test.
     */
    private val cdn = MockWebServer().apply { start() }

    @After
    fun stop() = cdn.shutdown()

    /** An SVGA 1.x file: a zip holding the JSON movie spec. */
    private fun svgaFile(width: Int, height: Int, fps: Int, frames: Int): ByteArray {
        // The spec gives the view box, fps and frame count, one image key "avatar" and one sprite
        // with a single frame.
        val spec = """{"ver":"1.1.0","movie":{"viewBox":{"width":$width,"height":$height},"fps":$fps,"frames":$frames},
            "images":{"avatar":"avatar.png"},"sprites":[{"imageKey":"avatar","frames":[{"alpha":1.0}]}]}"""
        val out = ByteArrayOutputStream()
        // `use` closes the zip before toByteArray runs, so the returned bytes are a finished
        // archive.
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("movie.spec"))
            zip.write(spec.toByteArray())
            zip.closeEntry()
        }
        return out.toByteArray()
    }

    /**
     * Keeps the last drawable handed over; it stays null until a load succeeds.
     */
    private class Target : SvgaDrawableTarget {
        var drawable: SVGADrawable? = null
        override fun setSvgaDrawable(svgaDrawable: SVGADrawable?) {
            drawable = svgaDrawable
        }
    }

    private fun initOnce() {
        val app = RuntimeEnvironment.getApplication()
        AppUtil.init(app)
        // AppUtil is set up on every call, but SVGAManager only once; later tests reuse that first
        // setup.
        if (SVGAManager.isInited()) return
        // the app's own configuration, as App's InitSVGA passes it
        SVGAManager.init(app, SvgaConfigProvider.svgaConfig)
    }

    private fun play(url: String, contextId: Int, listener: SvgaLoadListener? = null): Target {
        val target = Target()
        // The contextId passed to build becomes part of the cache key, as SvgaRequestTest shows.
        val controller = SvgaLoaderBuilder().setUriString(url).build(contextId)
        controller.setControllerListener(listener)
        // The controller is set before onAttach, which is the call that starts the load.
        createController(RuntimeEnvironment.getApplication(), target).apply {
            this.controller = controller
            onAttach()
        }
        // Idling delivers results posted to the main thread, and the short sleep gives background
        // work time to run. After 10 seconds it returns anyway, so a load that never ends fails
        // the assertions instead of hanging.
        val end = System.currentTimeMillis() + 10_000
        while (target.drawable == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return target
    }

    @Test
    fun effectFromUrlIsDownloadedOnceThenServedFromCache() {
        initOnce()
        // Only one response is queued, so a second download could not be served. The request count
        // staying at 1 shows the second play was served from the cache.
        cdn.enqueue(MockResponse().setBody(Buffer().write(svgaFile(750, 1334, 30, 90))))
        val url = cdn.url("/gift/rose.svga").toString()
        var loaded: svga.SvgaVideoSize? = null

        val first = play(url, 7, object : SvgaLoadListener {
            override fun onSuccess(key: String?, videoSize: svga.SvgaVideoSize?) {
                loaded = videoSize
            }
        })

        val entity = first.drawable!!.getVideoEntity()
        assertEquals(750, first.drawable!!.intrinsicWidth)
        assertEquals(setOf("avatar"), entity.imageKeys)
        // The size reported to onSuccess mirrors the spec: width and height as doubles, then fps
        // 30 and 90 frames.
        assertEquals(svga.SvgaVideoSize(750.0, 1334.0, 30, 90), loaded)
        assertEquals(1, cdn.requestCount)
        // The disk cache directory must hold a non-empty entry besides its journal file.
        assertTrue(File(SVGAManager.getCacheDirPath()).listFiles()!!.any { it.length() > 0 && !it.name.contains("journal") })

        // The same URL and contextId 7 give the same cache key, so this load needs no request.
        val second = play(url, 7)
        assertNotNull(second.drawable)
        assertEquals(90, second.drawable!!.getVideoEntity().frames)
        assertEquals(1, cdn.requestCount)
    }

    @Test
    fun svgaViewPlaysWithDynamicTextOnceAndCallsFinish() {
        initOnce()
        cdn.enqueue(MockResponse().setBody(Buffer().write(svgaFile(300, 300, 20, 10))))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // loops = 1 plays the animation once and then stops.
        val view = WenextSvgaView(activity).apply { loops = 1 }
        activity.setContentView(view, ViewGroup.LayoutParams(300, 300))
        var finished = false
        view.setCallback(object : SVGACallback {
            override fun onFinished() {
                finished = true
            }
        })

        // The Provider2 lambda supplies the dynamic entity; the text "Rose" is stored under the
        // key "name".
        view.setUrl(cdn.url("/entrance/car.svga").toString(), Provider2 {
            SVGADynamicEntity().apply { setDynamicText("Rose", TextPaint(), "name") }
        })
        val end = System.currentTimeMillis() + 10_000
        while (view.drawable == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val drawable = view.drawable as SVGADrawable
        assertEquals("Rose", drawable.dynamicEntity.dynamicText["name"])
        assertTrue(view.isAnimating)
        // 10 frames at 20 fps last 0.5 s, so 2 s of looper time carries the single loop past its
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(finished)
        assertFalse(view.isAnimating)
    }

    @Test
    fun aViewGivenAnotherUrlNoLongerShowsTheEffectItReleased() {
        initOnce()
        // Only the star response is queued; the moon URL is never answered.
        cdn.enqueue(MockResponse().setBody(Buffer().write(svgaFile(200, 200, 20, 10))))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = WenextSvgaView(activity)
        activity.setContentView(view, ViewGroup.LayoutParams(200, 200))
        view.setUrl(cdn.url("/gift/star.svga").toString())
        val end = System.currentTimeMillis() + 10_000
        while (view.drawable == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNotNull(view.drawable)

        // the controller is re-initialised for the new url and lets go of the star's image
        view.setUrl(cdn.url("/gift/moon.svga").toString())
        // Checked right after setUrl with no idling, so the drawable is cleared at once, without
        // waiting for the moon load.
        assertEquals(null, view.drawable)
    }

    @Test
    fun aFileThatIsNoSvgaFailsTheLoad() {
        initOnce()
        // A plain-text body cannot be read as an SVGA archive, so the load must report a failure.
        cdn.enqueue(MockResponse().setBody("not a zip"))
        var failure: Throwable? = null
        val target = Target()
        val controller = SvgaLoaderBuilder().setUriString(cdn.url("/gift/broken.svga").toString()).build(3)
        controller.setControllerListener(object : SvgaLoadListener {
            override fun onFailure(key: String?, throwable: Throwable?) {
                failure = throwable
            }
        })
        createController(RuntimeEnvironment.getApplication(), target).apply {
            this.controller = controller
            onAttach()
        }
        val end = System.currentTimeMillis() + 10_000
        // Polls for the failure instead of a drawable, with the same 10-second limit.
        while (failure == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNotNull(failure)
        assertEquals(null, target.drawable)
    }
}
