/*
 * Provides a coroutine scope whose default context pairs a SupervisorJob, so one failed child
 * leaves its siblings running, with the UI dispatcher.
 */
package com.lanlatix.weparty.module.gift.combo

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class ComboGiftScope(
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatcher.uiDispatcher
) : CoroutineScope
