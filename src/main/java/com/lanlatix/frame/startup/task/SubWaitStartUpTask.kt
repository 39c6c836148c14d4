package com.lanlatix.frame.startup.task

import app.startup.task.StartupTask

/**
 * Reports main-thread execution and is skipped until enabled is set true.
 */
abstract class SubWaitStartUpTask : StartupTask() {
    var enabled: Boolean = false

    override fun isEnabled(): Boolean = enabled

    override fun runsOnMainThread(): Boolean = true
}
