package com.lanlatix.weparty.start

import android.content.Intent
import android.os.Looper
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.module.certification.CertificationLocalService
import com.lanlatix.weparty.module.certification.CertificationScene
import com.lanlatix.weparty.update.UpdateManager
import com.lanlatix.weparty.update.updateManager
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration
import java.util.concurrent.CountDownLatch

/** The signed-in start's update check (MainStartUpFragment's third wave) on Play's own stand-in, with the force-update list from the server's global config. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class InAppUpdateTest {
    private val server = LocalServer().start()
    private val configHeld = CountDownLatch(1)

    @After
    fun stop() {
        configHeld.countDown()
        server.shutdown()
    }

    @Test
    fun aForcedVersionStartsTheImmediateUpdateOnceTheConfigHasArrived() {
        server.globalConfigs[GlobalConfigType.GLOBAL_FORCE_UPDATE.value] = listOf("126")
        // the server answers the config only when the test lets it
        server.http("config/getGlobalConfig") {
            configHeld.await()
            mapOf("seqid" to 0L, "configs" to server.globalConfigs)
        }
        AppStart.prepare(server, signedIn = true)
        val app = AppStart.app()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 125
        CertificationLocalService.saveToken(CertificationScene.SCENE_ANCHOR_JOIN, "join-token")
        val play = FakeAppUpdateManager(app).apply { setUpdateAvailable(126) }
        // Play's stand-in where the factory's instance would be
        UpdateManager::class.java.getDeclaredField("appUpdateManager\$delegate").apply { isAccessible = true }
            .set(updateManager, lazyOf(play))
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()

        // the third wave (+3 s, where the certification token is cleared) checks before the config has come
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        AppStart.idleUntil(5000) { CertificationLocalService.getToken(CertificationScene.SCENE_ANCHOR_JOIN).isEmpty() }
        AppStart.idleUntil(500) { false } // the wave's last calls, the update check among them
        assertFalse(play.isImmediateFlowVisible || play.isConfirmationDialogVisible)

        configHeld.countDown()
        AppStart.idleUntil(10_000) { play.isImmediateFlowVisible }
        assertTrue(play.isImmediateFlowVisible)
    }
}
