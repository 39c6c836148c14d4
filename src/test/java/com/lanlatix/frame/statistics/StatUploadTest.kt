package com.lanlatix.frame.statistics

import android.content.Context
import com.lanlatix.frame.statistics.report.WeNextReporter
import com.lanlatix.frame.statistics.report.setStatConfigInitiator
import com.lanlatix.frame.statistics.report.weNextReporter
import com.lanlatix.weparty.stat.EnterPageReport
import localserver.LocalServer
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StatUploadTest {

    private val server = LocalServer().start()

    @After
    fun stop() = server.shutdown()

    private class Info(private val url: String) : ReportInfoProvider {
        override fun getContext(): Context = RuntimeEnvironment.getApplication()
        override fun getHttpClient() = OkHttpClient()
        override fun getAppName() = "0"
        override fun getAppChannel() = "google"
        override fun getUid() = 1001L
        override fun getDeviceId() = "device-1"
        override fun getGender(): Int? = null
        override fun getRegion() = "SA"
        override fun getCountryCode() = "SA"
        override fun getLanguageCode() = "ar"
        override fun getSessionId() = url
        override fun getRoomId(): Long? = null
        override fun isOrganicInstall() = true
        override fun getRoomType(): Int? = null
        override fun getReportTypes() = mutableListOf(ReportType.WENEXT)
    }

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    @Test
    fun queuedEventsGoUpInOneBatchAfterBackingOffWhileTheServerFails() {
        setStatConfigInitiator { Info(server.httpUrl + "log") }
        server.statStoreDown = true

        listOf("room", "profile", "wallet").forEach { page ->
            EnterPageReport().apply { pageValue.setValue(page) }.report()
        }
        val reporter = weNextReporter as WeNextReporter
        await("a failed upload") { reporter.backoffLevel == 1 }
        assertTrue(server.statBatches.isEmpty())

        server.statStoreDown = false
        await("the batch") { server.statBatches.isNotEmpty() }
        await("the backoff reset") { reporter.backoffLevel == 0 }
        val batch = server.statBatches.single()
        assertEquals(3, batch.size())
        val pages = batch.map { event ->
            val e = event.asJsonObject
            assertEquals("enter_page", e["event_id"].asString)
            assertEquals("show", e["action"].asString)
            assertEquals("android", e["platform"].asString)
            assertEquals(1001L, e["uid"].asLong)
            assertEquals("device-1", e["device_id"].asString)
            e["event_value"].asString
        }
        assertEquals(listOf("room", "profile", "wallet").map { """{"page":"$it"}""" }.sorted(), pages.sorted())
    }
}
