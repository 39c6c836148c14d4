package com.lanlatix.frame.data.collections

import java.lang.ref.WeakReference

// Matches references whose target has already been collected.
internal object CleanupDeadReferencesPredicate : (WeakReference<Any>) -> Boolean {
    /**
     * A cleared reference is treated as dead and matched.
     */
    override fun invoke(ref: WeakReference<Any>): Boolean {
        return ref.get() == null
    }
}
