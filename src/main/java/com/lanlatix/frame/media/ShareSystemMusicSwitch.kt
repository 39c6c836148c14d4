/*
 * Listener action that forwards a stored system-audio sharing state to onShareSystemAudioChanged.
 */
package com.lanlatix.frame.media

import com.lanlatix.frame.media.data.MediaShareSystemAudioState

internal class ShareSystemMusicSwitch(
    private val state: MediaShareSystemAudioState
) : (mediaevent.MusicEventListener) -> Unit {
    override fun invoke(it: mediaevent.MusicEventListener) {
        it.onShareSystemAudioChanged(state)
    }
}
