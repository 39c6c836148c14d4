/*
 * Builds StartTaskDispatcher graphs from small tasks that record their name and running thread,
 * then checks run order, which thread each task ran on, refusal at build time and return after a
 * failure. Tasks name their dependencies by class, so building must match classes to added
 * instances. start() returns before the no-wait worker task is guaranteed to finish, so that task
 * counts down noWaitDone and the test waits on it.
 */
package com.lanlatix.frame.startup

import app.startup.task.StartupTask
import com.lanlatix.frame.startup.dispatcher.StartTaskDispatcher
import com.lanlatix.frame.startup.task.MainThreadStartUpTask
import com.lanlatix.frame.startup.task.SubNoWaitStartUpTask
import com.lanlatix.frame.startup.task.SubWaitStartUpTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartTaskDispatcherTest {

    /**
     * Both collections are synchronized because tasks on worker threads write to them while the
     * test thread reads.
     */
    private val ran = Collections.synchronizedList(mutableListOf<String>())
    private val threads = Collections.synchronizedMap(mutableMapOf<String, Thread>())
    /**
     * Only ConfigCenter counts this latch down, since start() does not wait for that task.
     */
    private val noWaitDone = CountDownLatch(1)

    /**
     * The thread is stored before the name is added, so once a name appears in ran its thread
     * entry is already there.
     */
    private fun record(name: String) {
        threads[name] = Thread.currentThread()
        ran.add(name)
    }

    inner class WarmUp : MainThreadStartUpTask() {
        override fun run() = record("WarmUp")
    }

    /**
     * The 100 ms sleep gives dependents time to start early if the dispatcher did not wait for
     * this task, so the order checks would catch that.
     */
    inner class Network : SubWaitStartUpTask() {
        override fun getDependencies(): List<Class<out StartupTask>> = listOf(WarmUp::class.java)

        override fun run() {
            Thread.sleep(100)
            record("Network")
        }
    }

    inner class ConfigCenter : SubNoWaitStartUpTask() {
        override fun getDependencies(): List<Class<out StartupTask>> = listOf(Network::class.java)

        override fun run() {
            record("ConfigCenter")
            noWaitDone.countDown()
        }
    }

    /**
     * A main-thread task that depends on a worker task, so the main thread must wait for Network.
     */
    inner class ImageService : MainThreadStartUpTask() {
        override fun getDependencies(): List<Class<out StartupTask>> = listOf(Network::class.java)

        override fun run() = record("ImageService")
    }

    /**
     * The test expects this SubWaitStartUpTask, with isEnabled set to true, to run on the thread
     * that called start.
     */
    inner class DebugKit : SubWaitStartUpTask() {
        override val isEnabled: Boolean = true

        override fun run() = record("DebugKit")
    }

    @Test
    fun tasksRunOnTheirThreadsAfterTheirDependencies() {
        // The calling thread; the thread assertions compare each task's recorded thread with it.
        val main = Thread.currentThread()
        // Added in an order that puts dependents before what they depend on.
        StartTaskDispatcher().add(ConfigCenter()).add(ImageService()).add(Network()).add(WarmUp()).add(DebugKit())
            .build().start()

        // start() returns once the main-thread tasks and the waited-for worker tasks are done.
        assertTrue(ran.containsAll(listOf("WarmUp", "Network", "ImageService", "DebugKit")))
        // ConfigCenter is not waited for, so the test blocks up to 5 s for it before checking its
        // order.
        assertTrue(noWaitDone.await(5, TimeUnit.SECONDS))
        assertTrue(ran.indexOf("WarmUp") < ran.indexOf("Network"))
        assertTrue(ran.indexOf("Network") < ran.indexOf("ConfigCenter"))
        assertTrue(ran.indexOf("Network") < ran.indexOf("ImageService"))

        // WarmUp, ImageService and DebugKit must run on the calling thread, and Network and
        // ConfigCenter on other threads.
        assertEquals(main, threads["WarmUp"])
        assertEquals(main, threads["ImageService"])
        assertEquals(main, threads["DebugKit"])
        assertNotEquals(main, threads["Network"])
        assertNotEquals(main, threads["ConfigCenter"])
    }

    @Test
    fun buildRefusesAMissingDependencyAndACycle() {
        try {
            // ImageService depends on Network, which was never added, so build throws
            // IllegalStateException with a message that names Network.
            StartTaskDispatcher().add(ImageService()).build()
            fail("a dependency that was not added must be refused")
        } catch (e: IllegalStateException) {
            assertTrue(e.message!!.contains("Network"))
        }

        try {
            // Ping and Pong each depend on the other, so build must throw with a message
            // containing "depend on each other".
            StartTaskDispatcher().add(Ping()).add(Pong()).build()
            fail("tasks that depend on each other must be refused")
        } catch (e: IllegalStateException) {
            assertTrue(e.message!!.contains("depend on each other"))
        }
    }

    /**
     * Throws from its run method, to test what start does when a waited-for task fails.
     */
    inner class Failing : SubWaitStartUpTask() {
        override fun run() = throw IllegalStateException("failed")
    }

    /**
     * The 10 s timeout turns a hang into a failure, and the absence of an expected exception means
     * start must return normally.
     */
    @Test(timeout = 10_000)
    fun startReturnsWhenAWaitedTaskFails() {
        StartTaskDispatcher().add(Failing()).build().start()
    }

    /**
     * A nested class rather than an inner one, so it can be created without an instance of the
     * test class.
     */
    class Ping : SubNoWaitStartUpTask() {
        override fun getDependencies(): List<Class<out StartupTask>> = listOf(Pong::class.java)

        override fun run() {}
    }

    class Pong : SubNoWaitStartUpTask() {
        override fun getDependencies(): List<Class<out StartupTask>> = listOf(Ping::class.java)

        override fun run() {}
    }
}
