/*
 * Writes minimal SVGA files, queues three emotion configs into an EffectView, and runs the main
 * looper in 20 ms steps until three done or error events arrive or 15 s pass. It checks that the
 * first emotion plays at once, that the rest follow by priority, and that the mask layer behind
 * the looping emotion is shown during play and gone at the end.
 */
package com.lanlatix.weparty.module.emotion.effect

import android.app.Activity
import android.os.Looper
import android.view.View
import app.game.callback.PlayCallback
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.frame.statistics.NoReports
import com.lanlatix.frame.statistics.report.setStatConfigInitiator
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.effect.SvgaConfigProvider
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import com.lanlatix.weparty.module.emotion.data.EmotionType
import com.opensource.svgaplayer.control.SVGAManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class EmotionEffectPlaybackTest {

    /**
     * Writes a zip with one movie.spec entry: a 100×100 view box, no images or sprites, and 4
     * frames at 20 fps, so one pass lasts 4 / 20 = 0.2 s.
     */
    private fun svga(dir: File, name: String): String = File(dir, name).apply {
        ZipOutputStream(outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("movie.spec"))
            zip.write("""{"movie":{"viewBox":{"width":100,"height":100},"fps":20,"frames":4},"images":{},"sprites":[]}""".toByteArray())
            zip.closeEntry()
        }
    }.path

    @Test
    fun emotionsPlayInTurnThroughTheirPlayerAndTheLoopMaskGoesWhenOneEnds() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppUtil.init(activity.application)
        // Reporting goes to NoReports during the test.
        setStatConfigInitiator { NoReports }
        // Initialises SVGAManager only when isInited reports false.
        if (!SVGAManager.isInited()) SVGAManager.init(activity.application, SvgaConfigProvider.svgaConfig)
        val dir = Files.createTempDirectory("emotion").toFile()
        val queue = EffectView(activity, null)
        activity.setContentView(queue)

        val events = mutableListOf<String>()
        // A null type becomes type value 99. Priorities are zero-padded 10-digit strings.
        fun emotion(name: String, type: EmotionType?, priority: String, loop: Boolean = false) = EmotionEffectConfig(
            path = svga(dir, "$name.svga"), priority = priority,
            emotionInfo = EmotionInfo(name = name, type = type?.value ?: 99), height = 1, loop = loop,
            callback = object : PlayCallback {
                override fun onPlayStart() { events.add("start $name") }
                override fun onComplete() { events.add("done $name") }
                override fun onError(code: Int) { events.add("error $name $code") }
            })

        // The first one plays at once; the waiting ones follow in priority order, not arrival order.
        queue.addEntity(emotion("laugh", EmotionType.SVGA, "0000000002", loop = true))
        // laugh starts at once. Of the two waiting, wink ("…1") is expected before unknown ("…3"),
        // though unknown arrived first.
        queue.addEntity(emotion("unknown", null, "0000000003"))
        queue.addEntity(emotion("wink", EmotionType.SVGA, "0000000001"))

        val end = System.currentTimeMillis() + 15_000
        var maskSeen = false
        // Ends once three done or error events arrive, or at the deadline.
        while (events.count { it.startsWith("done") || it.startsWith("error") } < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The player is the first EmotionEffectView child of the queue, if any exists yet.
            val player = (0 until queue.childCount).map { queue.getChildAt(it) }.filterIsInstance<EmotionEffectView>().firstOrNull()
            // The mask counts as seen when the player has more than one child and its child 0 is
            // visible.
            if (player != null && player.childCount > 1 && player.getChildAt(0).visibility == View.VISIBLE) maskSeen = true
            Thread.sleep(5)
        }
        // Each emotion starts only after the previous one is done, and the unknown type still
        // plays rather than failing.
        assertEquals(listOf("start laugh", "done laugh", "start wink", "done wink", "start unknown", "done unknown"), events)
        assertTrue("a looping emotion shows the mask behind it", maskSeen)
        val player = (0 until queue.childCount).map { queue.getChildAt(it) }.filterIsInstance<EmotionEffectView>().single()
        // One player remains at the end, and its mask child is GONE after the looping emotion
        // finished.
        assertEquals(View.GONE, player.getChildAt(0).visibility)
    }
}
