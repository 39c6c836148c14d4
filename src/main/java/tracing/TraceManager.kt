/*
 * A singleton that forwards tracing-state queries and section begin and end calls to a tracer. The
 * tracer is built on first use and reused afterwards.
 */
package tracing

object TraceManager {

    // Created lazily on first use
    private var delegate: Tracer? = null

    @JvmField
    val noOpTracer: NoOpTracerBase = NoOpTracer()

    @JvmStatic
    fun isTracing(): Boolean = getTracer().isTracing()

    @JvmStatic
    fun beginSection(name: String) {
        getTracer().beginSection(name)
    }

    @JvmStatic
    fun endSection() {
        getTracer().endSection()
    }

    fun getTracer(): Tracer {
        var tracer = delegate
        // With no tracer yet, a DefaultTracer is created under the class lock and stored.
        if (tracer == null) {
            synchronized(TraceManager::class.java) {
                tracer = DefaultTracer()
                delegate = tracer
            }
        }
        // The !! holds here because tracer was either read as non-null or just assigned.
        return tracer!!
    }

    interface Tracer {
        fun isTracing(): Boolean

        fun beginSection(name: String)

        fun endSection()
    }

    interface NoOpTracerBase

    class NoOpTracer : NoOpTracerBase
}
