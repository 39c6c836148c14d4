package app.startup.task

import com.lanlatix.frame.startup.executor.TaskExecutorManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

abstract class StartupTask {

    // One count per declared dependency.
    private val doneLatch = CountDownLatch(getDependencies().size)

    open val executor: Executor
        get() = TaskExecutorManager.getInstance().defaultExecutor()

    open fun getOrder(): Int = -2

    /**
     * Called from the base constructor, so overrides must not read subclass fields.
     */
    open fun getDependencies(): List<Class<out StartupTask>> = emptyList()

    /** True: execute() runs on the main thread; false: on executor. */
    abstract val isEnabled: Boolean

    /** True: StartTaskDispatcher.start() returns only after this task has run. */
    open fun runsOnMainThread(): Boolean = false

    abstract fun execute()

    /**
     * Blocks until markDone runs once per dependency; with none, returns at once.
     */
    fun awaitCompletion() {
        try {
            doneLatch.await()
        } catch (e: InterruptedException) {
        }
    }

    fun markDone() {
        doneLatch.countDown()
    }
}
