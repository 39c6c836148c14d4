package com.lanlatix.frame.startup.task

import app.startup.task.StartupTask

/**
 * Runs on the main thread (isEnabled is runOnMainThread, fixed at true), and start() waits for it.
 */
abstract class MainThreadStartUpTask : StartupTask() {
    override val isEnabled: Boolean get() = runOnMainThread

    override fun runsOnMainThread(): Boolean = true

    val runOnMainThread: Boolean
        get() = true

    abstract fun run()

    override fun execute() = run()
}
