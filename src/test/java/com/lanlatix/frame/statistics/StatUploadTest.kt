/*
 * Checks the WeNext stat reporter against the shared StatTestServer. While the store fails, three
 * enter_page events are queued, the reporter's backoff rises to 1, and nothing is stored. Once the
 * store recovers, all three go up in a single batch and the backoff returns to 0.
 */
package com.lanlatix.frame.statistics

import com.lanlatix.frame.statistics.report.WeNextReporter
import com.lanlatix.frame.statistics.report.weNextReporter
import com.lanlatix.weparty.stat.EnterPageReport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatUploadTest {

    /**
     * The first access to StatTestServer starts its server and sets the stat config initiator,
     * which points uploads at that server's "log" path.
     */
    private val server = StatTestServer.server

    /**
     * Polls every 50 ms and fails with the given label once 15 s have passed.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    @Test
    fun queuedEventsGoUpInOneBatchAfterBackingOffWhileTheServerFails() {
        // The server is shared by every stat test in the process, so batches from earlier tests
        // are cleared first.
        server.statBatches.clear()
        server.statStoreDown = true

        listOf("room", "profile", "wallet").forEach { page ->
            EnterPageReport().apply { pageValue.setValue(page) }.report()
        }
        val reporter = weNextReporter as WeNextReporter
        // A backoff level of 1 shows that one upload was tried and failed while the store was
        // down.
        await("a failed upload") { reporter.backoffLevel == 1 }
        assertTrue(server.statBatches.isEmpty())

        server.statStoreDown = false
        // (events other tests left in the shared queue may go up too)
        fun pageBatches() = server.statBatches.map { batch ->
            batch.map { it.asJsonObject }.filter { it["event_id"].asString == "enter_page" }
        }.filter { it.isNotEmpty() }
        // Only batches that contain enter_page events are kept, so events left in the shared queue
        // by other tests don't affect the count.
        await("the batch") { pageBatches().isNotEmpty() }
        await("the backoff reset") { reporter.backoffLevel == 0 }
        // single() fails unless all three events arrived together in exactly one batch.
        val batch = pageBatches().single()
        assertEquals(3, batch.size)
        val pages = batch.map { e ->
            assertEquals("show", e["action"].asString)
            assertEquals("android", e["platform"].asString)
            assertEquals(1001L, e["uid"].asLong)
            assertEquals("device-1", e["device_id"].asString)
            e["event_value"].asString
        }
        // Each event_value is a small JSON string such as {"page":"room"}. Both sides are sorted,
        // so the order of events inside the batch is not checked.
        assertEquals(listOf("room", "profile", "wallet").map { """{"page":"$it"}""" }.sorted(), pages.sorted())
    }
}
