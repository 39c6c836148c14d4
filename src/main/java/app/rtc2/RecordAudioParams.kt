/*
 * Describes the raw audio format an AudioFrameListener asks for through getRecordAudioParams:
 * sample rate, channel layout, frame access mode and samples per call. It is a mutable value type
 * with equality over all four fields.
 */
package app.rtc2

import com.lanlatix.frame.media.rtc.AudioChannel
import com.lanlatix.frame.media.rtc.AudioSampleRate
import com.lanlatix.frame.media.rtc.RawAudioFrameOpMode

/**
 * The defaults give read-only 16000 Hz mono frames; at that rate 1024 samples span 1024 / 16000 =
 * 64 ms of audio.
 */
class RecordAudioParams(
    var sampleRate: AudioSampleRate = AudioSampleRate.SAMPLE_RATE_16000,
    var channel: AudioChannel = AudioChannel.MONO,
    var mode: RawAudioFrameOpMode = RawAudioFrameOpMode.READ_ONLY,
    var samplesPerCall: Int = 1024
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecordAudioParams) return false
        if (sampleRate != other.sampleRate) return false
        if (channel != other.channel) return false
        if (mode != other.mode) return false
        if (samplesPerCall != other.samplesPerCall) return false
        return true
    }
    /**
     * Mutating any field changes the hash, so an instance must not be changed while it serves as a
     * hash key.
     */
    override fun hashCode(): Int {
        var result = sampleRate.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + mode.hashCode()
        result = 31 * result + samplesPerCall
        return result
    }
    override fun toString(): String {
        return "RecordAudioParams(sampleRate=$sampleRate, channel=$channel, mode=$mode, samplesPerCall=$samplesPerCall)"
    }
}
