package com.lanlatix.frame.frame

import android.os.Handler
import android.os.Looper
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext

/**
 * Base of the frame's services: a coroutine scope (main thread, one failing child does not cancel
 * the others), the listeners of type T, and delayed main-thread jobs.
 */
abstract class BaseFrame<T> : IBaseFrame<T>, CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatcher.UI

    private val listeners = CopyOnWriteArrayList<T>()

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    override fun addListener(listener: T) {
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: T) {
        listeners.remove(listener)
    }

    fun getListeners(): List<T> = listeners.toList()

    /** Calls action for each listener registered now; one may remove itself while called. */
    fun notifyListeners(action: (T) -> Unit) {
        listeners.forEach(action)
    }

    fun invokeMultiListener(action: (T) -> Unit) = notifyListeners(action)

    /** Runs job on the main thread after timeout ms. */
    fun startJob(job: Runnable, timeout: Long = 0) {
        handler.postDelayed(job, timeout)
    }

    fun stopJob(job: Runnable) {
        handler.removeCallbacks(job)
    }
}
