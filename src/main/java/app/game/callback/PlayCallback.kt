package app.game.callback

/**
 * Pause, complete and error all default to onPlayEnd unless overridden.
 */
interface PlayCallback {

    fun onPause() {
        onPlayEnd()
    }

    fun onResume() {
    }

    fun onComplete() {
        onPlayEnd()
    }

    fun onError(code: Int) {
        onPlayEnd()
    }

    fun onPlayStart() {
    }

    /**
     * Called by default when playback pauses, completes or fails.
     */
    fun onPlayEnd() {
    }
}
