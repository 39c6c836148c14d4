/*
 * Measures frames per second on the main thread. scheduleNext starts two loops in FrameCounter: a
 * Choreographer callback that counts each frame and re-registers itself, and a one-second handler
 * task that publishes the count to fps and re-posts itself. Both run until cancel removes them.
 * sample does nothing because the counter updates fps itself.
 */
package com.lanlatix.frame.debug.datasource

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

class FpsSampler: PeriodicSampler() {

    private val handler: Handler = Handler(Looper.getMainLooper())
    private val frameCounter: FrameCounter = FrameCounter()

    /**
     * Reads 60 until the first full second has been counted.
     */
    var fps = 60
        private set

    override fun sample() = Unit

    override fun scheduleNext() {
        //每秒
        handler.removeCallbacks(frameCounter)
        handler.postDelayed(frameCounter, 1000L)
        Choreographer.getInstance().postFrameCallback(frameCounter)
    }

    override fun cancel() {
        Choreographer.getInstance().removeFrameCallback(frameCounter)
        handler.removeCallbacks(frameCounter)
    }

    // 统计每秒的帧数，上限为60
    inner class FrameCounter : Runnable, Choreographer.FrameCallback {
        var frames = 0

        override fun run() {
            // Caps the value, so 72 counted frames report as 60.
            this@FpsSampler.fps = frames.coerceAtMost(60)
            this.frames = 0
            //每秒
            handler.postDelayed(frameCounter, 1000)
        }

        override fun doFrame(frameTimeNanos: Long) {
            frames++
            Choreographer.getInstance().postFrameCallback(this)
        }
    }
}
