/*
 * Groups gift notifications into combos by comboFlag. Each notify restarts a 3-second timer for
 * its flag, so only the last notify in a burst produces output. When a timer runs out, the counter
 * builds one ComboGiftItem for each receiver of that notify and passes the list to the callback.
 * The countJobs map links each flag to its live job. Failures inside a timer are swallowed by the
 * exception handler. cancelAll cancels the scope's job, and coroutines launched after that do not
 * run their bodies.
 */
package com.lanlatix.weparty.module.gift.combo

import com.lanlatix.weparty.module.gift.data.ComboGiftItem
import com.lanlatix.weparty.module.gift.data.SendGiftNotify
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class ComboGiftCounter(callback: ComboCallback) : CoroutineScope {

    private val scope = ComboGiftScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val exceptionHandler = CoroutineErrorHandler()

    private var notifyByFlag = hashMapOf<String, SendGiftNotify>()
    private var countJobs = hashMapOf<String, Job>()

    val callback = callback

    fun startCount(notify: SendGiftNotify, comboFlag: String) = launch(exceptionHandler) {
        notifyByFlag[comboFlag] = notify
        delay(COMBO_DELAY)
        // This point is reached only if no newer notify with the same flag cancelled the job
        // during the delay. A cancelled delay throws instead.
        if (isActive) {
            notifyByFlag.remove(comboFlag)
            countJobs.remove(comboFlag)
            // Builds one item for each receiver, all sharing the combo and ts. Two receivers give
            // two items, and an empty receiver set submits an empty list.
            val comboGiftItems = notify.toUidSet.map { toUid ->
                ComboGiftItem(
                    notify.roomId,
                    notify.fromUid,
                    toUid,
                    notify.giftInfo.name,
                    notify.giftInfo.iconUrl,
                    notify.combo,
                    notify.ts
                )
            }.toMutableList()
            callback.submitCombos(comboGiftItems)
        }
    }

    fun cancelAll() {
        cancel()
    }

    fun handleNotify(notify: SendGiftNotify) {
        val comboFlag = notify.comboFlag
        // A notify with a null or empty flag starts no timer and is never submitted.
        if (comboFlag.isNullOrEmpty()) return

        // Example: notifies for the same flag arrive at 0 s and 2 s. The first job is cancelled at
        // 2 s, and the second submits at about 5 s.
        countJobs[comboFlag]?.cancel(CancellationException("$comboFlag combo+1"))
        val job = startCount(notify, comboFlag)
        countJobs[comboFlag] = job
    }

    companion object {
        private const val COMBO_DELAY = 3000L
    }

    /**
     * Swallowing errors keeps a failed combo from reaching the default uncaught-exception
     * handling.
     */
    private class CoroutineErrorHandler : CoroutineExceptionHandler, AbstractCoroutineContextElement(
        CoroutineExceptionHandler.Key
    ) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Failures of a combo count are ignored.
        }
    }
}
