/*
 * Raises the priority of root-group threads whose name contains "Finalizer". The thread walk runs
 * on a Dispatcher pool thread, so the caller is not blocked.
 */
package com.lanlatix.frame.crash.install

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher

class FinalizerPriorityBooster : Installer {

    override fun install() {
        Dispatcher.threadPoolExecutor.execute {
            raiseFinalizerPriority()
        }
    }

    private fun raiseFinalizerPriority() {
        Thread.currentThread().threadGroup?.let { threadGroup ->
            var rootGroup = threadGroup
            while (rootGroup.parent != null) rootGroup = rootGroup.parent
            val rootThreadNum = rootGroup.activeCount()
            // activeCount() is only an estimate, so the array gets 50% headroom; e.g. 10 active
            // threads give 15 slots, and enumerate stores at most that many.
            val finalizerDaemonThreadDoubleSize = rootThreadNum + rootThreadNum / 2
            val rootThreads = arrayOfNulls<Thread>(finalizerDaemonThreadDoubleSize)
            // Only the threads directly in the root group, not in its subgroups
            val threadDoubleSize = rootGroup.enumerate(rootThreads, false)
            // enumerate fills slots 0 until its return value, which is why the entries read here
            // are non-null.
            for (i in 0 until threadDoubleSize) {
                val t = rootThreads[i]!!
                if (t.name.contains("Finalizer")) {
                    // 7 is above Thread.NORM_PRIORITY (5), so matching threads get more scheduling
                    // weight than ordinary threads.
                    t.priority = 7
                }
            }
        }
    }
}
