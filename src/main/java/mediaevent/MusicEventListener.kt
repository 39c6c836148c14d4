package mediaevent

import com.lanlatix.frame.media.data.MediaMusicPlayState
import com.lanlatix.frame.media.data.MediaMusicReason
import com.lanlatix.frame.media.data.MediaShareSystemAudioState

/**
 * Music playback through the RTC engine: state, progress (0..1) and system-audio sharing.
 */
interface MusicEventListener {
    fun onMusicStateChanged(filePath: String, state: MediaMusicPlayState, reason: MediaMusicReason) {}

    fun onMusicProgressUpdated(filePath: String, progress: Float) {}

    fun onShareSystemAudioChanged(state: MediaShareSystemAudioState) {}
}
