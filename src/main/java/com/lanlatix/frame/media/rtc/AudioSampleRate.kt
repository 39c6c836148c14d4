/*
 * Lists the selectable audio sample rates, each holding its rate in hertz.
 */
package com.lanlatix.frame.media.rtc

enum class AudioSampleRate(val sampleRate: Int) {
    SAMPLE_RATE_8000(8000),
    SAMPLE_RATE_16000(16000),
    SAMPLE_RATE_32000(32000),
    SAMPLE_RATE_44100(44100),
    SAMPLE_RATE_48000(48000);

    /**
     * This empty companion lets extension functions be declared on AudioSampleRate.Companion.
     */
    companion object {}
}
