package apm

/**
 * Implementers must supply start, while pause, resume and stop may be left as no-ops. ApmManager
 * pauses every module when the app goes to the background and resumes it in the foreground.
 */
interface EffectListener {
    fun pause() {}
    fun resume() {}
    fun start()
    fun stop() {}
}
