package apm

/**
 * Implementers must supply start, while pause and stop may be left as no-ops.
 */
interface EffectListener {
    fun pause() {}
    fun start()
    fun stop() {}
}
