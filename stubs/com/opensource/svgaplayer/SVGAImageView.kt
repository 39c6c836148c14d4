// Stand-in for SVGAPlayer's core image view (not served): steps the frames of the SVGADrawable it
// shows at the entity's fps (on the main looper) and calls the callback as the real player does
// (start, step, repeat, finish, pause). Frames are shown as plain placeholders.
package com.opensource.svgaplayer

import android.content.Context
import android.content.res.TypedArray
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.ImageView
import svga.support.Size2

open class SVGAImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    var loops = 0
    var autoPlay = true
    var fillMode = FillMode.Forward
    var clearsAfterDetached = false
    var isAnimating = false
        private set
    private var callback: SVGACallback? = null
    private val handler = Handler(Looper.getMainLooper())
    private var startFrame = 0
    private var endFrame = 0
    private var playedLoops = 0
    private val stepper = Runnable { step() }

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SVGAImageView, defStyleAttr, 0)
            try {
                parseAttributes(typedArray, context)
            } finally {
                typedArray.recycle()
            }
        }
    }

    open fun parseAttributes(typedArray: TypedArray, context: Context) {}

    open fun setSource(source: String) {}

    fun setCallback(callback: SVGACallback?) {
        this.callback = callback
    }

    private val svgaDrawable get() = drawable as? SVGADrawable

    fun shouldAutoPlay() = autoPlay

    /** Plays the frames [range].width until [range].height (all frames when null). */
    fun startAnimation(range: Size2? = null) {
        val drawable = svgaDrawable ?: return
        val frames = drawable.getVideoEntity().frames
        handler.removeCallbacks(stepper)
        startFrame = (range?.width ?: 0).coerceIn(0, maxOf(frames - 1, 0))
        endFrame = minOf(frames - 1, range?.let { it.width + it.height - 1 } ?: (frames - 1))
        playedLoops = 0
        isAnimating = true
        drawable.cleared = false
        drawable.currentFrame = startFrame
        callback?.onStart()
        callback?.onStep(startFrame, percent(startFrame))
        scheduleNext()
    }

    /** Shows [frame] and, with [andPlay], plays on from there; otherwise stays on it. */
    fun stepToFrame(frame: Int, andPlay: Boolean) {
        val drawable = svgaDrawable ?: return
        val frames = drawable.getVideoEntity().frames
        if (frame < 0 || frame >= frames) return
        if (andPlay) {
            startAnimation(Size2(frame, frames - frame))
            return
        }
        stopAnimation(false)
        drawable.cleared = false
        drawable.currentFrame = frame
    }

    fun startPlayback() {
        startAnimation(null as Size2?)
    }

    fun pauseAnimation() {
        stopAnimation(false)
        callback?.onPause()
    }

    fun pausePlayback() {
        pauseAnimation()
    }

    fun stopAnimation(clear: Boolean = fillMode == FillMode.Clear) {
        handler.removeCallbacks(stepper)
        isAnimating = false
        if (clear) svgaDrawable?.cleared = true
    }

    fun clearPlayback() {
        stopAnimation(true)
    }

    private fun percent(frame: Int): Double {
        val frames = svgaDrawable?.getVideoEntity()?.frames ?: 0
        return if (frames <= 0) 1.0 else (frame + 1).toDouble() / frames
    }

    private fun scheduleNext() {
        val fps = svgaDrawable?.getVideoEntity()?.FPS ?: 0
        handler.postDelayed(stepper, 1000L / maxOf(fps, 1))
    }

    private fun step() {
        val drawable = svgaDrawable ?: return stopAnimation(true)
        if (drawable.currentFrame < endFrame) {
            drawable.currentFrame++
            callback?.onStep(drawable.currentFrame, percent(drawable.currentFrame))
            scheduleNext()
            return
        }
        playedLoops++
        if (loops <= 0 || playedLoops < loops) {
            drawable.currentFrame = startFrame
            callback?.onRepeat()
            scheduleNext()
            return
        }
        isAnimating = false
        when (fillMode) {
            FillMode.Backward -> drawable.currentFrame = startFrame
            FillMode.Clear -> drawable.cleared = true
            FillMode.Forward -> Unit
        }
        callback?.onFinished()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacks(stepper)
        if (clearsAfterDetached) clearPlayback()
    }
}
