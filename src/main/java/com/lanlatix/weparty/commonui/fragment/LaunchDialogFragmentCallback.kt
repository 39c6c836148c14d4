/*
 * Wraps a cancellable continuation as a one-argument function that resumes it successfully with
 * whatever result it receives.
 */
package com.lanlatix.weparty.commonui.fragment

import kotlinx.coroutines.CancellableContinuation

private class LaunchDialogFragmentCallback(private val continuation: CancellableContinuation<Any?>) :
    (Any?) -> Unit {
    override fun invoke(result: Any?) {
        continuation.resumeWith(Result.success(result))
    }
}
