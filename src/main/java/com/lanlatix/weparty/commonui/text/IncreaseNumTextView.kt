/*
 * Text view that shows a whole-number counter stepping toward a ceiling on the main thread. A
 * main-looper Handler sets the text on each message and sends itself another message after
 * intervalMillis. Each read of nextText calls nextValue, which moves currentNum by increaseStep,
 * caps it at maxNum and counts a tick. Both stopUpdates and detaching from the window clear every
 * pending message.
 */
package com.lanlatix.weparty.commonui.text

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.floor

class IncreaseNumTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var startNum = 0L
    private var maxTicks = 0
    private var tickCount = 0
    private var maxNum = 0L
    private var currentNum = 0f
    private var increaseStep = 0f
    private var intervalMillis = 0L
    private var durationMillis = 3000L
    private var frequency = 30

    private var running = false

    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) { // 接受定时器发过来的消息
                // Message 1 updates the text without a check, then hands off to message 2, which
                // tests the tick limit before each update.
                1 -> {
                    text = nextText
                    handler.sendEmptyMessageDelayed(2, intervalMillis)
                }
                else -> {
                    // The limit is strict: starting at tickCount 0 with message 1 and maxTicks 3,
                    // the text updates four times before this branch ends the loop.
                    if (tickCount > maxTicks) {
                        // A null token removes every pending callback and message on this handler.
                        handler.removeCallbacksAndMessages(null)
                    } else {
                        text = nextText
                        handler.sendEmptyMessageDelayed(2, intervalMillis)
                    }
                }
            }
        }
    }

    private fun nextValue(): String {
        currentNum += increaseStep
        // Caps the value so the last tick lands exactly on maxNum: at 95 with step 10 and maxNum
        // 100, the text shows 100.
        if (currentNum > maxNum) {
            currentNum = maxNum.toFloat()
        }
        tickCount += 1
        // Drops the fraction, so 12.7 shows as "12".
        val floor = floor(currentNum).toLong()
        return floor.toString()
    }
    /**
     * Every read has side effects, because it advances the counter and the tick count.
     */
    private val nextText get() = nextValue()


    fun stopUpdates() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
    }

    fun setFrequency(frequency: Int) {
        this.frequency = frequency
    }

    fun setIncreaseNum(startNum: Long, maxNum: Long, durationMillis: Long) {
        // Cancels pending updates before the new range replaces the old values.
        if (running) {
            stopUpdates()
        }
        this.startNum = startNum
        this.maxNum = maxNum
        this.durationMillis = durationMillis
    }

    fun setListener(listener: IncreaseListener) {

    }

    interface IncreaseListener

    companion object
}
