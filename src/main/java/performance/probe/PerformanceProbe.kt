/*
 * Declares a probe that reports whether it is supported and can be started.
 */
package performance.probe

interface PerformanceProbe {
    fun isSupported(): Boolean

    fun start()
}
