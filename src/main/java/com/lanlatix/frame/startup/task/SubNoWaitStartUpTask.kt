package com.lanlatix.frame.startup.task

import app.startup.task.StartupTask

/**
 * Runs off the main thread and is skipped until enabled is set true.
 */
abstract class SubNoWaitStartUpTask : StartupTask() {
    var enabled: Boolean = false

    override fun isEnabled(): Boolean = enabled

    override fun runsOnMainThread(): Boolean = false
}
