/*
 * Runnable that, when run, has a WorkManager Processor start the work tied to the given token,
 * passing any runtime extras.
 */
package app.worker.compat

import androidx.annotation.RestrictTo
import androidx.work.WorkerParameters
import androidx.work.impl.Processor
import androidx.work.impl.StartStopToken

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class StartWorkRunnable(
    @JvmField val processor: Processor,
    @JvmField val startStopToken: StartStopToken,
    @JvmField val runtimeExtras: WorkerParameters.RuntimeExtras?
) : Runnable {
    override fun run() {
        processor.startWork(startStopToken, runtimeExtras)
    }
}
