/*
 * Checks that WeAnimView picks its player from the file it is given and passes that player's
 * events to an EffectViewListener. Each play call builds a fresh view, makes it the activity's
 * content, sets one loop and the file, then advances the main looper until the listener sees an
 * end or an error, or the wait runs out. The files are built here: a minimal SVGA zip, and MP4s
 * made of an ftyp box, any extra boxes, a moov that holds a 500 ms mvhd, and an mdat.
 */
package com.lanlatix.frame.effect.view

import android.app.Activity
import android.os.Looper
import android.view.View
import com.lanlatix.frame.effect.video.WeVideoView
import com.opensource.svgaplayer.WenextSvgaView
import com.opensource.svgaplayer.control.SVGAManager
import com.lanlatix.frame.statistics.NoReports
import com.lanlatix.frame.statistics.report.setStatConfigInitiator
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.effect.SvgaConfigProvider
import com.tencent.qgame.animplayer.AnimView
import com.tencent.tcmediax.tceffectplayer.api.TCEffectAnimView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.ByteBuffer
import java.nio.file.Files
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class WeAnimViewTest {

    private lateinit var activity: Activity
    /**
     * One temp directory per test instance holds every file the test writes.
     */
    private val dir: File = Files.createTempDirectory("anim").toFile()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppUtil.init(activity.application)
        // Statistics reports go to NoReports during these tests.
        setStatConfigInitiator { NoReports }
        // SVGAManager is set up for the whole process, so it is initialised only once.
        if (!SVGAManager.isInited()) SVGAManager.init(activity.application, SvgaConfigProvider.svgaConfig)
    }

    private fun svga(name: String) = File(dir, name).apply {
        ZipOutputStream(outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("movie.spec"))
            zip.write("""{"movie":{"viewBox":{"width":100,"height":100},"fps":20,"frames":4},"images":{},"sprites":[]}""".toByteArray())
            zip.closeEntry()
        }
    }.path

    private fun box(type: String, body: ByteArray) =
        ByteBuffer.allocate(8 + body.size).putInt(8 + body.size).put(type.toByteArray()).put(body).array()

    /** An MP4 whose movie header says 500 ms (timescale 1000), with the given extra top-level boxes. */
    private fun mp4(name: String, vararg extra: ByteArray) = File(dir, name).apply {
        // A version-0 mvhd body: the version byte, three flag bytes, the creation and modification
        // times, the timescale, then the duration.
        val mvhd = ByteBuffer.allocate(20).put(0).put(ByteArray(3)).putInt(0).putInt(0).putInt(1000).putInt(500).array()
        // The extra boxes sit between ftyp and moov, so a search of the top-level boxes finds
        // them.
        writeBytes(box("ftyp", ByteArray(8)) + extra.fold(ByteArray(0)) { a, b -> a + b } + box("moov", box("mvhd", mvhd)) + box("mdat", ByteArray(64)))
    }.path

    private class Events : EffectViewListener {
        val list = mutableListOf<String>()
        override fun onPlayStart() { list.add("start") }
        override fun onPlayEnd() { list.add("end") }
        override fun onError(errorCode: String) { list.add("error $errorCode") }
    }

    private fun play(path: String, waitMs: Long = 10_000): Pair<WeAnimView, List<String>> {
        val view = WeAnimView(activity)
        activity.setContentView(view)
        val events = Events()
        view.setListener(events)
        view.setConfig(app.effect.dynamic.AnimExtraConfig(loopCount = 1))
        view.setFile(path)
        val end = System.currentTimeMillis() + waitMs
        // Stops at the first end or error, or after waitMs; a run that times out returns whatever
        // events have arrived.
        while ("end" !in events.list && events.list.none { it.startsWith("error") } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        return view to events.list
    }

    /**
     * Returns the view's only child, or null when it has none or more than one.
     */
    private fun WeAnimView.player(): View? = (0 until childCount).map { getChildAt(it) }.singleOrNull()

    @Test
    fun svgaEffectPlaysThroughTheSvgaPlayerToItsEnd() {
        val (view, events) = play(svga("crown.svga"))
        assertTrue(view.player() is WenextSvgaView)
        // The SVGA effect reports one start and one end.
        assertEquals(listOf("start", "end"), events)
    }

    @Test
    fun theFileDecidesThePlayer() {
        // a plain MP4 goes to the video view (its player reports ready, then the end of the movie)
        val (video, videoEvents) = play(mp4("car.mp4"))
        assertTrue(video.player() is WeVideoView)
        assertEquals(listOf("start", "end"), videoEvents)

        // the Tencent player's box needs its licence (not granted here): the MP4 plays as a plain video
        val (tcBox, tcBoxEvents) = play(mp4("plane.mp4", box("tcmp", ByteArray(8))))
        assertTrue(tcBox.player() is WeVideoView)
        assertEquals(listOf("start", "end"), tcBoxEvents)

        // an MP4 with VAP's config box goes to the alpha-video player
        val (vap, vapEvents) = play(mp4("wing.mp4", box("vapc", """{"info":{"w":100,"h":100,"fps":20,"f":2}}""".toByteArray())))
        assertTrue(vap.player() is AnimView)
        assertEquals(listOf("start", "end"), vapEvents)

        // the Tencent effect player's own file type; unlicensed here, so its error reaches the listener
        val (tc, tcEvents) = play(mp4("rocket.tcmp4"))
        assertTrue(tc.player() is TCEffectAnimView)
        // The listener gets the player's error code exactly as given, "-3", and no start or end
        // arrives.
        assertEquals(listOf("error -3"), tcEvents)

        // an unknown file type plays nothing
        val (none, noneEvents) = play(File(dir, "gift.webp").apply { writeBytes(ByteArray(8)) }.path, waitMs = 1_000)
        // No player view is added for this file.
        assertEquals(null, none.player())
        assertEquals(emptyList<String>(), noneEvents)
    }
}
