/*
 * Listener action that forwards a music file path and its playback progress to
 * onMusicProgressUpdated.
 */
package com.lanlatix.frame.media

internal class MusicPlayProgressUpdate(
    private val filePath: String,
    private val progress: Float
) : (mediaevent.MusicEventListener) -> Unit {
    override fun invoke(it: mediaevent.MusicEventListener) {
        it.onMusicProgressUpdated(filePath, progress)
    }
}
