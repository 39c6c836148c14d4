/*
 * Maps mono and stereo to their channel counts, 1 and 2.
 */
package com.lanlatix.frame.media.rtc

enum class AudioChannel(val channel: Int) {
    MONO(1),
    STEREO(2);

    /**
     * This empty companion lets extension functions be declared on AudioChannel.Companion.
     */
    companion object {}
}
