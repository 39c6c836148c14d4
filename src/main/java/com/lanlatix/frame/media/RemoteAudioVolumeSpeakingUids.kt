/*
 * Remote counterpart calling the same updateSpeakingUids as the local variant with its stored uid
 * set.
 */
package com.lanlatix.frame.media

import java.util.HashSet

internal class RemoteAudioVolumeSpeakingUids(
    private val speakingUidSet: HashSet<Long>
) : (rtcevent.RtcEventListener) -> Unit {
    override fun invoke(it: rtcevent.RtcEventListener) {
        it.updateSpeakingUids(speakingUidSet)
    }
}
