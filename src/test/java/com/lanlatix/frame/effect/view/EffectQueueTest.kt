/*
 * Plays SVGA effects through an EffectView attached to a Robolectric activity and checks the order
 * of their callbacks. svgaFile writes a minimal SVGA zip that holds only a movie.spec with the
 * given frame count at 20 fps, so three frames play in 150 ms. idleUntil advances the main looper
 * 50 ms at a time until a condition holds, which is what lets queued effects play. One test checks
 * priority order and the volume after a muted effect; the other pauses playback, queues a second
 * effect and resumes.
 */
package com.lanlatix.frame.effect.view

import android.app.Activity
import android.os.Looper
import app.effect.svga.SvgaEffectEntity
import app.game.callback.PlayCallback
import com.lanlatix.frame.effect.svga.SVGAEffectView
import com.lanlatix.frame.effect.svga.data.PathType
import com.lanlatix.frame.util.AppUtil
import com.opensource.svgaplayer.control.SVGAManager
import com.lanlatix.weparty.effect.SvgaConfigProvider
import org.junit.Assert.assertEquals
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
class EffectQueueTest {

    private fun svgaFile(dir: File, name: String, frames: Int = 3): File = File(dir, name).apply {
        ZipOutputStream(outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("movie.spec"))
            zip.write("""{"movie":{"viewBox":{"width":100,"height":100},"fps":20,"frames":$frames},"images":{},"sprites":[]}""".toByteArray())
            zip.closeEntry()
        }
    }

    private fun effectViewOnScreen(): EffectView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppUtil.init(activity.application)
        // SVGAManager is set up for the whole process, so it is initialised only once across
        // tests.
        if (!SVGAManager.isInited()) SVGAManager.init(activity.application, SvgaConfigProvider.svgaConfig)
        return EffectView(activity, null).also { activity.setContentView(it) }
    }

    private fun idleUntil(timeoutMs: Long, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition() && System.currentTimeMillis() < end) {
            // Each step moves the looper clock 50 ms and sleeps 10 ms of real time, so work on
            // other threads can post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun queuedEffectsPlayOneAfterAnotherInPriorityOrder() {
        val dir = Files.createTempDirectory("effects").toFile()
        val effectView = effectViewOnScreen()

        val events = mutableListOf<String>()
        fun entity(name: String, priority: String, mute: Boolean = false) = SvgaEffectEntity(
            svgaFile(dir, "$name.svga").path, PathType.FILE, mute = mute, priority = priority,
            playListener = object : PlayCallback {
                override fun onPlayStart() { events.add("start $name") }
                override fun onComplete() { events.add("done $name") }
                override fun onError(code: Int) { events.add("error $name $code") }
            })

        // car is added to an empty queue and starts at once. crown and rose wait, and the
        // assertion expects 0000000007 before 0000000009; the values have the same width, so their
        // string order and numeric order agree.
        effectView.addEntity(entity("car", "0000000005"))
        effectView.addEntity(entity("rose", "0000000009"))
        effectView.addEntity(entity("crown", "0000000007"))

        idleUntil(15_000) { events.count { it.startsWith("done") } >= 3 }
        assertEquals(
            listOf("start car", "done car", "start crown", "done crown", "start rose", "done rose"),
            events.filter { it.startsWith("start") || it.startsWith("done") || it.startsWith("error") }
        )

        // an effect with sound after a muted one is played at full volume
        effectView.addEntity(entity("kiss", "0000000011", mute = true))
        effectView.addEntity(entity("ring", "0000000012"))
        idleUntil(15_000) { events.count { it.startsWith("done") } >= 5 }
        assertEquals(listOf("done kiss", "done ring"), events.filter { it.startsWith("done") }.drop(3))
        // single fails unless the view holds exactly one SVGA player, the one that played both
        // effects.
        val player = (0 until effectView.childCount).map { effectView.getChildAt(it) }.filterIsInstance<SVGAEffectView>().single()
        assertEquals(1f, player.volume)
    }

    @Test
    fun aPausedEffectPlaysAgainOnPlayAndTheQueueGoesOn() {
        val dir = Files.createTempDirectory("effects").toFile()
        val effectView = effectViewOnScreen()
        val done = mutableListOf<String>()
        // 40 frames at 20 fps run for 2 s, long enough to pause mid-play; the 600,000 ms timeout
        // keeps the effect from being cut short.
        fun entity(name: String) = SvgaEffectEntity(svgaFile(dir, "$name.svga", frames = 40).path, PathType.FILE, timeoutMS = 600_000,
            playListener = object : PlayCallback { override fun onComplete() { done.add(name) } })

        effectView.addEntity(entity("car"))
        // Waits until the car effect is actually animating before pausing it.
        idleUntil(10_000) { (0 until effectView.childCount).map { effectView.getChildAt(it) }.any { it is SVGAEffectView && it.isAnimating } }
        effectView.pause()
        // rose is queued while playback is paused.
        effectView.addEntity(entity("rose"))
        effectView.play()
        idleUntil(10_000) { done.size == 2 }
        // After play, car finishes and rose follows it.
        assertEquals(listOf("car", "rose"), done)
    }
}
