/*
 * Collects a flow within the owner's lifecycleScope, restarting collection whenever the lifecycle
 * reaches a given state and cancelling it below that state; the STARTED helper is the common case.
 */
package com.lanlatix.frame.mvvm.flow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

fun <T> Flow<T>.launchAndRepeatCollectOnState(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    collector: FlowCollector<T>
): Job = lifecycleOwner.lifecycleScope.launch {
    // Suspends until the owner is destroyed, so the returned Job runs until then.
    lifecycleOwner.lifecycle.repeatOnLifecycle(state) {
        collect(collector)
    }
}

fun <T> Flow<T>.launchAndRepeatCollectOnStarted(
    lifecycleOwner: LifecycleOwner,
    collector: FlowCollector<T>
): Job = launchAndRepeatCollectOnState(lifecycleOwner, Lifecycle.State.STARTED, collector)
