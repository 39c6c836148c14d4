/*
 * Exposes a player's duration and notifies listeners of progress and play-state changes.
 */
package app.playback

interface PlaybackController {
    fun getDuration(): Int
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    interface Listener {
        fun onProgress(progress: Int)
        fun onPlayingChanged(playing: Boolean)
    }
}
