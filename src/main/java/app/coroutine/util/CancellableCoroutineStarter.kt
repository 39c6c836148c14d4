@file:OptIn(InternalCoroutinesApi::class)

package app.coroutine.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Resumes through the continuation's interceptor. If that throws, the caller is resumed with the
 * failure and the exception is rethrown.
 */
fun Continuation<Unit>.resumeWithUnit(caller: Continuation<*>) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        caller.resumeWithException(e)
    }
}

/**
 * Similar to [startCoroutine] for regular functions, but for suspending ones.
 * If starting fails, [completion] is resumed with the exception and the exception is rethrown.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) =
    runSafely(completion) {
        // Creating the coroutine unintercepted and then intercepting it makes the first step run
        // on the completion's dispatcher. The cancellable resume passes onCancellation through.
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    }

/**
 * Similar to [startCoroutine] for regular functions, but for suspending ones.
 * If starting fails, [completion] is resumed with the exception and the exception is rethrown.
 */
internal fun <T> (suspend () -> T).startCoroutineCancellable(completion: Continuation<T>) =
    runSafely(completion) {
        createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
    }

/**
 * Resumes this continuation with [e] as failure, then rethrows [e].
 */
internal fun Continuation<*>.resumeWithException(e: Throwable) {
    // The completion is resumed with the failure first, and the exception then also propagates to
    // the caller.
    resumeWith(Result.failure(e))
    throw e
}

/**
 * Runs [block]; if it throws, resumes [completion] with the exception and rethrows it.
 */
private inline fun runSafely(completion: Continuation<*>, block: () -> Unit) {
    // Any throw while creating or dispatching the coroutine goes to the completion and is
    // rethrown.
    try {
        block()
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}
