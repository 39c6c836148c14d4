/*
 * Fixed ReportInfoProvider values for tests. getReportTypes returns an empty list, so events go to
 * no reporter. Each call to getHttpClient builds a new OkHttpClient, and region and country are
 * both "US".
 */
package com.lanlatix.frame.statistics

import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment

/** A stat config for tests whose jobs send stat events that go to no reporter. */
object NoReports : ReportInfoProvider {
    override fun getContext() = RuntimeEnvironment.getApplication()
    override fun getHttpClient() = OkHttpClient()
    override fun getAppName() = "0"
    override fun getAppChannel() = "test"
    override fun getUid() = 1L
    override fun getDeviceId() = "device-1"
    override fun getGender(): Int? = null
    override fun getRegion() = "US"
    override fun getCountryCode() = "US"
    override fun getLanguageCode() = "en"
    override fun getSessionId() = "s"
    override fun getRoomId(): Long? = null
    override fun isOrganicInstall() = true
    override fun getRoomType(): Int? = null
    override fun getReportTypes() = mutableListOf<ReportType>()
}
