/*
 * Records a remote user's mute state before applying it; unmuting also drops that uid's entry from
 * effectIdGenerator.
 */
package com.lanlatix.frame.media

private suspend fun MediaService.muteRemoteAudioStreams(uid: Long, mute: Boolean) {
    log("muteRemoteAudioStreams, uid:$uid, mute:$mute", null, true)
    if (mute) {
        mutedRemoteUids.add(uid)
    } else {
        mutedRemoteUids.remove(uid)
        effectIdGenerator.remove(uid)
    }
    applyRemoteAudioMute(uid, mute)
}
