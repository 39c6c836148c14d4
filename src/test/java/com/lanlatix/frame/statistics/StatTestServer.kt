package com.lanlatix.frame.statistics

import android.content.Context
import com.lanlatix.frame.statistics.report.setStatConfigInitiator
import localserver.LocalServer
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment

/**
 * The stat server for tests. The stat config is read once per process (per Robolectric sandbox), so
 * every test that uploads stats shares this one server and config.
 */
object StatTestServer {
    val server: LocalServer = LocalServer().start()

    init {
        setStatConfigInitiator { Info(server.httpUrl + "log") }
    }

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
}
