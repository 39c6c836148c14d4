package com.lanlatix.frame.startup.dispatcher

import app.startup.task.StartupTask
import android.util.Log
import java.util.concurrent.CountDownLatch

/**
 * Runs the app's start-up tasks: each after the tasks it names in getDependencies, on the main
 * thread when isEnabled is true, else on its executor. start() returns once the main-thread tasks
 * and the tasks whose runsOnMainThread() is true (the main thread waits for them) are done.
 */
class StartTaskDispatcher {
    private val tasks = mutableListOf<StartupTask>()
    private var sorted: List<StartupTask> = emptyList()
    private val dependents = HashMap<Class<out StartupTask>, MutableList<StartupTask>>()

    fun add(task: StartupTask): StartTaskDispatcher = apply { tasks.add(task) }

    /** Orders the tasks so each comes after its dependencies; a missing one or a cycle throws. */
    fun build(): StartTaskDispatcher {
        val byClass = tasks.associateBy { it.javaClass }
        val result = ArrayList<StartupTask>(tasks.size)
        val state = HashMap<StartupTask, Boolean>() // false: being visited, true: placed
        fun visit(task: StartupTask) {
            when (state[task]) {
                true -> return
                false -> throw IllegalStateException("start-up tasks depend on each other: ${task.javaClass.name}")
                null -> {}
            }
            state[task] = false
            for (dep in task.getDependencies()) {
                val depTask = byClass[dep]
                    ?: throw IllegalStateException("${task.javaClass.name} depends on ${dep.name}, which was not added")
                dependents.getOrPut(dep) { mutableListOf() }.add(task)
                visit(depTask)
            }
            state[task] = true
            result.add(task)
        }
        tasks.sortedBy { it.getOrder() }.forEach(::visit)
        sorted = result
        return this
    }

    fun start() {
        val waited = sorted.filter { !it.isEnabled && it.runsOnMainThread() }
        val waitLatch = CountDownLatch(waited.size)
        for (task in sorted.filter { !it.isEnabled }) {
            task.executor.execute {
                try {
                    run(task)
                } finally {
                    if (task in waited) waitLatch.countDown()
                }
            }
        }
        sorted.filter { it.isEnabled }.forEach(::run)
        waitLatch.await()
    }

    private fun run(task: StartupTask) {
        task.awaitCompletion()
        try {
            task.execute()
            Log.i("tag_startup", "ran ${task.javaClass.simpleName}")
        } finally {
            dependents[task.javaClass]?.forEach { it.markDone() }
        }
    }

    companion object {
        @JvmStatic
        val instance by lazy { StartTaskDispatcher() }
    }
}
