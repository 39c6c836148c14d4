/*
 * Checks that entering a game through its interceptor succeeds only when the game's resources are
 * on disk. It writes a version file into UNO's game folder and leaves Ludo's folder empty. It then
 * builds each interceptor with a success lambda and a failure lambda, and polls until one of them
 * fires. A view model created beforehand is expected to hear UNO's local version.
 */
package com.lanlatix.weparty.start

import androidx.fragment.app.FragmentActivity
import app.route.builder.RouteBuilder
import com.lanlatix.frame.base.BaseError
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.game.data.GameNotExistError
import com.lanlatix.weparty.module.game.util.gameDirPath
import com.lanlatix.weparty.module.game.weldadex.WeldaDexViewModel
import com.lanlatix.weparty.module.weldadex.interceptor.LudoEnterGameUriInterceptor
import com.lanlatix.weparty.module.weldadex.interceptor.UnoEnterGameUriInterceptor
import com.lanlatix.weparty.zalvovo.data.Game
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * Entering a Cocos game through its interceptor: the game hub checks the game's unpacked resources (version.txt in
 * its folder) with a loading dialog up; a game whose resources are there enters, one without them reports
 * GameNotExistError. The hub's view model hears the game's item.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EnterGameTest {

    @Test
    fun gameWithResourcesEntersOneWithoutReportsNotExist() {
        val server = LocalServer().start()
        AppStart.prepare(server, signedIn = true)
        AppStart.app()
        // A bare FragmentActivity is enough as the host for RouteBuilder and the loading dialog.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // versionCode 3 written here is the value the view model must report at the end; Ludo gets
        // no such file, so it should fail with GameNotExistError.
        File(Game.UNO.gameDirPath).apply { mkdirs() }.resolve("version.txt")
            .writeText("""{"versionCode":3,"version":"1.0.3","resourceUrl":"","changeList":""}""")
        // Created before the interceptors run, so it is alive when the UNO item is published.
        val viewModel = WeldaDexViewModel()

        // Null until a callback runs: success stores "entered" and failure stores the error, so
        // the poll below ends on either.
        var ludo: Any? = null
        // Building the interceptor is the only call made, so construction alone starts the check.
        LudoEnterGameUriInterceptor(RouteBuilder(activity), { ludo = "entered" }, { ludo = it })
        AppStart.idleUntil(10_000) { ludo != null }
        assertTrue("ludo: $ludo", ludo is GameNotExistError)

        var uno: Any? = null
        UnoEnterGameUriInterceptor(RouteBuilder(activity), { uno = "entered" }, { e: BaseError -> uno = e })
        AppStart.idleUntil(10_000) { uno != null }
        assertEquals("entered", uno)
        // Ties the versionCode read back from the live data to the file written above.
        assertEquals(3, viewModel.liveDataByGame[Game.UNO]!!.value!!.localVersion!!.versionCode)
        server.shutdown()
    }
}
