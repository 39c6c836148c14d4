@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Starts this block with the given [receiver] immediately in the caller thread,
 * under the thread context of [completion], and resumes [completion] with its result
 * unless the block suspends.
 */
@Suppress("UNCHECKED_CAST")
internal fun <R, T> (suspend R.() -> T).startCoroutineWithReceiver(receiver: R, completion: Continuation<T>) {
    // Results are delivered through the probed completion, so coroutine debug probes, when
    // installed, see both start and finish.
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        // The completion's thread context elements are applied only while the block runs on the
        // caller thread. The finally restores them even if the block throws.
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // A synchronous throw reaches the completion, not the caller.
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes the completion itself later. Resuming here as well would complete
    // it twice.
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}

/**
 * Starts [block] immediately with [coroutine] as its completion and returns its result,
 * or [COROUTINE_SUSPENDED] if it did not complete yet.
 * A timeout of this very [coroutine] is not rethrown; the block's own result is returned instead.
 */
internal fun <T : Any?, R> runWithReceiverInCoroutine (
    coroutine: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    // A throw before the first suspension is wrapped so that makeCompletingOnce handles it like a
    // failed result.
    var completed: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (completed === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = coroutine.makeCompletingOnce(completed)
    return when (state) {
        // Children are still running, so the caller suspends and the coroutine finishes when they
        // do.
        COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        is CompletedExceptionally -> {
            // Only a timeout raised for this very coroutine is absorbed. Any other failure, or an
            // outer scope's timeout, is rethrown. If the block itself failed, its own exception is
            // thrown; otherwise its value is returned.
            val scopeCancellation = state.cause as? TimeoutCancellationException ?: throw state.cause
            if (scopeCancellation.coroutine !== coroutine) throw state.cause
            if (completed is CompletedExceptionally) throw completed.cause
            completed
        }
        else -> state.unboxState()
    }
}

/**
 * Starts [block] immediately with [coroutine] as its completion and returns its result,
 * or [COROUTINE_SUSPENDED] if it did not complete yet; an exceptional completion is rethrown.
 */
internal fun <T : Any?, R> runUndispatchedWithReceiver (
    coroutine: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    var completed: Any? = try {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (completed === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = coroutine.makeCompletingOnce(completed)
    return when (state) {
        COMPLETING_WAITING_CHILDREN -> COROUTINE_SUSPENDED
        is CompletedExceptionally -> {
            throw state.cause;
        }
        else -> state.unboxState()
    }
}

/**
 * Same as [startCoroutineWithReceiver] for a block without receiver.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> (suspend () -> T).startCoroutineUndispatched(completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(value as T))
    }
}
