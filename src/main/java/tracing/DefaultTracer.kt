package tracing

import android.os.Build
import android.os.Trace

/** Sections go to the platform's trace (systrace / Perfetto); tracing is on while a trace is recorded. */
class DefaultTracer : TraceManager.Tracer {
    override fun isTracing(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Trace.isEnabled()

    override fun beginSection(name: String) = Trace.beginSection(name)

    override fun endSection() = Trace.endSection()
}
