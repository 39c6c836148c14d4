/*
 * Schedules a delayed stop for each StartStopToken, which can be cancelled before it fires.
 * schedule stores the Runnable in tokenMap under lock and posts it after delayMillis. cancel
 * removes it under the same lock and cancels it on the scheduler.
 */
package app.scheduler

import androidx.work.RunnableScheduler
import androidx.work.impl.WorkLauncher
import androidx.work.impl.StartStopToken
import java.util.concurrent.TimeUnit

class RunnableTokenScheduler @JvmOverloads constructor(
    private val scheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val delayMillis: Long = TimeUnit.MINUTES.toMillis(90),
) {
    private val lock = Any()
    private val tokenMap = mutableMapOf<StartStopToken, Runnable>()

    fun cancel(token: StartStopToken) {
        synchronized(lock) {
            tokenMap.remove(token)
        }?.let {
            scheduler.cancel(it)
        }
    }

    fun schedule(token: StartStopToken) {
        val runnable = Runnable {
            launcher.stopWork(token, 3)
        }
        synchronized(lock) {
            tokenMap.put(token, runnable)
        }
        scheduler.scheduleWithDelay(delayMillis, runnable)
    }
}
