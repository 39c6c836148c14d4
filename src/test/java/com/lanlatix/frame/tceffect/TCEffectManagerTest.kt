package com.lanlatix.frame.tceffect

import com.lanlatix.frame.util.AppUtil
import android.content.Context
import com.lanlatix.frame.statistics.ReportInfoProvider
import com.lanlatix.frame.statistics.ReportType
import com.lanlatix.frame.statistics.report.setStatConfigInitiator
import localserver.LocalServer
import okhttp3.OkHttpClient
import org.junit.After
import android.os.Looper
import android.os.SystemClock
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import effectconfig.TCEffectConfig2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TCEffectManagerTest {

    private val server = LocalServer().start()

    @After
    fun stop() = server.shutdown()

    private inner class StatInfo : ReportInfoProvider {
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
        override fun getSessionId() = server.httpUrl + "log"
        override fun getRoomId(): Long? = null
        override fun isOrganicInstall() = true
        override fun getRoomType(): Int? = null
        override fun getReportTypes() = mutableListOf(ReportType.WENEXT)
    }

    @Test
    fun licenceCheckStaysInForceAndRefusalsAreRetriedLater() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        setStatConfigInitiator { StatInfo() }

        TCEffectManager.init(object : TCEffectConfig2 {
            override val licenseKeys = listOf("made-up-key")
            override val licenseUrl = "https://licence.test/x.licence"
            override val logEnabled = false
        })

        // The first refusal and three immediate retries, then a retry is put off by 30 s.
        val main = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 15_000
        while (main.nextScheduledTaskTime == Duration.ZERO && System.currentTimeMillis() < end) Thread.sleep(50)
        assertEquals(30_000L, main.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis())
        assertFalse(TCEffectManager.isLicensed)
        assertEquals("made-up-key", TCEffectManager.licenseKey)
    }

    @Test
    fun oldLogFilesAreDeletedByTheDateInTheirName() {
        AppUtil.init(RuntimeEnvironment.getApplication())
        val dir = RuntimeEnvironment.getApplication().getExternalFilesDir("TCMediaXLog")!!
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val now = System.currentTimeMillis()
        val old = File(dir, "tcmediax_${day.format(now - TimeUnit.DAYS.toMillis(5))}.log").apply { writeText("x") }
        val recent = File(dir, "tcmediax_${day.format(now - TimeUnit.DAYS.toMillis(1))}.log").apply { writeText("x") }
        val undatedOld = File(dir, "crash.txt").apply { writeText("x"); setLastModified(now - TimeUnit.DAYS.toMillis(4)) }
        val undatedNew = File(dir, "trace.txt").apply { writeText("x") }

        TCEffectManager.clearOldLogFiles()

        assertFalse(old.exists())
        assertFalse(undatedOld.exists())
        assertEquals(true, recent.exists())
        assertEquals(true, undatedNew.exists())
    }
}
