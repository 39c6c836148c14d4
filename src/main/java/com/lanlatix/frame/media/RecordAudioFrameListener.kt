/*
 * Receives recorded audio frames from the engine, drops null ones, and dispatches each remaining
 * frame to listeners through rtcEventDispatcher.
 */
package com.lanlatix.frame.media

import app.rtc2.AudioFrameListener
import app.rtc2.RecordAudioParams
import com.lanlatix.frame.media.rtc.AudioChannel
import com.lanlatix.frame.media.rtc.AudioSampleRate
import com.lanlatix.frame.media.rtc.RawAudioFrameOpMode

internal class RecordAudioFrameListener(
    private val service: MediaService
) : AudioFrameListener {
    /**
     * Requests 16 kHz mono read-only frames of 1024 samples, so each frame covers 1024 / 16000 =
     * 64 ms; a new object is built on every read.
     */
    override val recordAudioParams: RecordAudioParams
        get() = RecordAudioParams(
            AudioSampleRate.SAMPLE_RATE_16000,
            AudioChannel.MONO,
            RawAudioFrameOpMode.READ_ONLY,
            //采样点的数量  1024/sampleRate(16000hz) = 64ms
            1024
        )

    override fun onRecordAudioFrame(byteArray: ByteArray?) {
        if (byteArray == null) return
        service.rtcEventDispatcher.dispatch(OnRecordAudioFrameLambda(byteArray))
    }
}
