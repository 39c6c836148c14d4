package com.lanlatix.weparty.start

import android.content.Intent
import com.google.gson.JsonObject
import com.lanlatix.tcturing.TCTuringManager
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.profile.data.Gender
import com.lanlatix.weparty.report.datasource.local.DailyReportLocalService
import com.lanlatix.weparty.storage.AppPref
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import localserver.UserDirectory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The daily device-risk report: once the global config has switched it on, a woman's first opening of the day
 * sends the risk SDK's device token with her uid to the server; later openings that day send nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DailyRiskReportTest {
    private val server = LocalServer().start()
    private val reports = CopyOnWriteArrayList<JsonObject>()

    @After
    fun stop() = server.shutdown()

    private fun open() {
        Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup()
        repeat(40) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
    }

    @Test
    fun theFirstOpeningOfTheDayReportsTheRiskTokenOnceTheConfigEnablesIt() {
        server.http("account/reportDeviceRiskCheck") { req -> reports.add(req.body); null }
        server.globalConfigs[GlobalConfigType.GLOBAL_FEMALE_DAILY_REPORT.value] = listOf("1")
        AppStart.prepare(server, signedIn = true)
        val uid = server.accounts.getValue("test-account").first
        server.profiles.accounts[uid] = UserDirectory.User(uid, "Mia", gender = Gender.FEMALE.gender, age = 25)
        AppStart.app()

        // the first opening checks before the config has come: nothing is sent, the config switches it on
        open()
        AppStart.idleUntil(5_000) { globalConfigManager.getCachedConfigs(GlobalConfigType.GLOBAL_FEMALE_DAILY_REPORT) != null }
        assertEquals(emptyList<JsonObject>(), reports)

        // the next opening reports
        open()
        AppStart.idleUntil(5_000) { reports.isNotEmpty() && DailyReportLocalService.lastFemaleReportTime > 0 }
        val report = reports.single()
        val token = runBlocking { TCTuringManager.getDeviceToken() }
        assertTrue(!token.isNullOrEmpty())
        assertEquals(token, report.get("deviceToken").asString)
        assertEquals(AppPref.uid, report.get("openId").asLong)
        assertEquals(FromScene.STARTUP.scene, report.get("scene").asInt)

        // reported today: a third opening sends nothing
        open()
        assertEquals(1, reports.size)
    }
}
