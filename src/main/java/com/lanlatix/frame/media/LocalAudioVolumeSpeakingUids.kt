/*
 * Listener action that hands its stored speaking-uid set, the same instance, to
 * updateSpeakingUids.
 */
package com.lanlatix.frame.media

import java.util.HashSet

/**
 * 回调
 * */
internal class LocalAudioVolumeSpeakingUids(
    private val speakingUidSet: HashSet<Long>
) : (rtcevent.RtcEventListener) -> Unit {
    override fun invoke(it: rtcevent.RtcEventListener) {
        it.updateSpeakingUids(speakingUidSet)
    }
}
