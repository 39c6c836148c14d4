/*
 * Reports a music state change; the media type is read from the service at invoke time, not
 * construction.
 */
package com.lanlatix.frame.media

import com.lanlatix.frame.media.data.MediaMusicReason

internal class MusicPlayStateSwitch(
    private val filePath: String,
    private val service: MediaService,
    private val reason: MediaMusicReason
) : (mediaevent.MusicEventListener) -> Unit {
    override fun invoke(it: mediaevent.MusicEventListener) {
        it.onMusicStateChanged(filePath, service.mediaType, reason)
    }
}
