/*
 * Contract for the values the statistics code reads from the app: Android context, HTTP client,
 * app and user identity, locale, session, room and which report channels to use.
 */
package com.lanlatix.frame.statistics

import android.content.Context
import okhttp3.OkHttpClient

interface ReportInfoProvider {
    fun getContext(): Context

    fun getHttpClient(): OkHttpClient

    fun getAppName(): String

    fun getAppChannel(): String

    fun getUid(): Long

    fun getDeviceId(): String

    fun getGender(): Int?

    fun getRegion(): String

    fun getCountryCode(): String

    fun getLanguageCode(): String

    fun getSessionId(): String

    fun getRoomId(): Long?

    fun isOrganicInstall(): Boolean

    fun getRoomType(): Int?

    fun getReportTypes(): MutableList<ReportType>
}
