package com.lanlatix.frame.startup.task

import app.startup.task.StartupTask

/**
 * Runs off the main thread unless enabled is set true, and start() does not wait for it.
 */
abstract class SubNoWaitStartUpTask : StartupTask() {
    var enabled: Boolean = false

    override val isEnabled: Boolean get() = enabled

    override fun runsOnMainThread(): Boolean = false

    abstract fun run()

    override fun execute() = run()
}
