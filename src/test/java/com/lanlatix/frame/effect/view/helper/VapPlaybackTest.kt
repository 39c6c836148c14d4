/*
 * Plays MP4 files through WeVapAnimViewHelper on its own, without a WeAnimView, with two loops and
 * autoplay. It then advances the main looper 3 s and returns the events the listener saw. A file
 * with a vapc box is expected to give one start and one end; a file without one gives only an
 * error.
 */
package com.lanlatix.frame.effect.view.helper

import android.os.Looper
import app.effect.dynamic.AnimExtraConfig
import com.lanlatix.frame.effect.view.EffectViewListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.ref.Reference
import java.nio.ByteBuffer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VapPlaybackTest {

    private fun box(type: String, body: ByteArray) =
        ByteBuffer.allocate(8 + body.size).putInt(8 + body.size).put(type.toByteArray()).put(body).array()

    private fun mp4(vararg boxes: ByteArray): String =
        File.createTempFile("vap", ".mp4").apply { writeBytes(boxes.fold(ByteArray(0)) { a, b -> a + b }) }.path

    private class Events : EffectViewListener {
        val list = mutableListOf<String>()
        override fun onPlayStart() { list.add("start") }
        override fun onPlayEnd() { list.add("end") }
        /**
         * The error code is dropped; only the fact of an error is recorded.
         */
        override fun onError(errorCode: String) { list.add("error") }
    }

    private fun play(path: String): List<String> {
        val helper = WeVapAnimViewHelper()
        // the helper holds its view weakly: keep it alive for the whole play
        val view = helper.createView(RuntimeEnvironment.getApplication())
        val events = Events()
        helper.setListener(events)
        helper.applyConfig(AnimExtraConfig(loopCount = 2, autoPlay = true))
        helper.setFile(path, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Keeps view strongly reachable up to this point, so it cannot be collected while the
        // looper idles above.
        Reference.reachabilityFence(view)
        return events.list
    }

    @Test
    fun vapEffectPlaysItsLoopsThenEnds() {
        // 10 frames at 25 fps make 0.4 s per loop; with two loops the listener still expects just
        // one start and one end.
        val vap = mp4(box("ftyp", ByteArray(8)), box("vapc", """{"info":{"w":375,"h":667,"fps":25,"f":10}}""".toByteArray()), box("mdat", ByteArray(64)))
        assertEquals(listOf("start", "end"), play(vap))
    }

    @Test
    fun fileWithoutVapConfigReportsAnError() {
        val plain = mp4(box("ftyp", ByteArray(8)), box("mdat", ByteArray(64)))
        // single fails if more than one event arrived.
        assertTrue(play(plain).single() == "error")
    }
}
