package com.lanlatix.frame.startup.task

import app.startup.task.StartupTask

/**
 * Runs off the main thread unless enabled is set true, and start() waits for it
 * (runsOnMainThread).
 */
abstract class SubWaitStartUpTask : StartupTask() {
    var enabled: Boolean = false

    override val isEnabled: Boolean get() = enabled

    override fun runsOnMainThread(): Boolean = true

    abstract fun run()

    override fun execute() = run()
}
