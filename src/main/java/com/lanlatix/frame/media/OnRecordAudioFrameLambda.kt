/*
 * Wraps one recorded audio buffer and hands the same array to a listener's onAudioFrame.
 */
package com.lanlatix.frame.media

import rtcevent.RtcEventListener

internal class OnRecordAudioFrameLambda(
    private val byteArray: ByteArray
) : Function1<RtcEventListener, Unit> {
    override fun invoke(it: RtcEventListener) {
        it.onAudioFrame(byteArray)
    }
}
