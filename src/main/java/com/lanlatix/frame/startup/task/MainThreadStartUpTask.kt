package com.lanlatix.frame.startup.task

import app.startup.task.StartupTask

/**
 * Always enabled, because runOnMainThread is fixed at true.
 */
abstract class MainThreadStartUpTask : StartupTask() {
    override fun isEnabled(): Boolean = runOnMainThread

    override fun runsOnMainThread(): Boolean = true

    val runOnMainThread: Boolean
        get() = true
}
