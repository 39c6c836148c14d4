/*
 * Starts the real App against LocalServer, with a stored reward package 7 and a held official
 * message whose button posts {"packageId":7} to activity/receiveReward. AppStart.prepare stores
 * the server URLs and a signed-in session, and only then does AppStart.app() create App; this
 * order is why the class uses @LazyApplication(ON). MainActivity is then built and the looper runs
 * until the dialog shows its reward text. The test checks the dialog text, that the message was
 * answered, and that the click reaches the server's claims.
 */
package com.lanlatix.weparty.start

import android.content.Intent
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.module.anchor.data.AnchorMessageType
import com.lanlatix.weparty.module.operation.data.RewardDetailData
import com.lanlatix.weparty.module.task.CommonActivityRewardDialog
import databinding.LayoutActivityRewardDialogBinding
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.lanlatix.weparty.App
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * An official activity-reward message the server holds for the user is fetched at start: the home shows
 * CommonActivityRewardDialog with the reward package the server describes, and its button posts the claim
 * back to the server through the anchor split's fetchUrl.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ActivityRewardMessageTest {
    private val server = LocalServer().start()

    @After
    fun stop() = server.shutdown()

    @Test
    fun aHeldActivityRewardShowsOnTheHomeAndItsButtonClaimsIt() {
        // One reward entry whose fields match the RewardDetailData built for the expected text
        // below.
        server.official.packages[7L] = listOf(mapOf("id" to 1, "jumpId" to 0, "status" to 0, "rewardNum" to 3, "num" to 3,
            "rewardResourceUrl" to "https://cdn.example/coin.png"))
        // buttonActionBody is itself a JSON string, so its quotes are escaped inside the button
        // JSON.
        val button = """{"buttonType":1,"buttonText":"Receive","actionType":1,"buttonActionUrl":"${server.httpUrl}activity/receiveReward","buttonActionBody":"{\"packageId\":7}"}"""
        server.official.send(1, AnchorMessageType.COMMON_ACTIVITY_REWARD_NOTIFY.type, 0,
            """{"title":"Weekend party","text":"You won a prize","rewardPackageId":7,"buttons":[$button]}""")
        // Must run before app(), because App reads the stored server setting and session when it
        // is created.
        AppStart.prepare(server, signedIn = true)
        val app = AppStart.app()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // Only a dialog whose view exists counts, since the fragment can be added before its view
        // is created.
        fun dialog() = main.supportFragmentManager.fragments.filterIsInstance<CommonActivityRewardDialog>().firstOrNull { it.view != null }
        // The wait is on the reward text rather than the dialog alone, because the text is filled
        // only once the package has been fetched.
        AppStart.idleUntil(10_000) { dialog()?.let { LayoutActivityRewardDialogBinding.bind(it.requireView()).oneRewardText.text.isNotEmpty() } == true }

        val view = LayoutActivityRewardDialogBinding.bind(dialog()!!.requireView())
        assertEquals("Weekend party", view.titleText.text.toString())
        // The expected text comes from the same getCountDesc call on equal data, not from a
        // literal string.
        assertEquals(RewardDetailData(rewardNum = 3, num = 3, id = 1, jumpId = 0, status = 0).getCountDesc(), view.oneRewardText.text.toString())
        assertEquals(emptyList<Map<String, Any>>(), server.official.pending) // answered as read when shown
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // the button takes taps 200 ms apart, counted from 0
        view.btnFirst.performClick()
        // The claim is sent over the network, so the looper and network threads run until the
        // server records it or 5 s pass.
        AppStart.idleUntil(5_000) { server.official.claims.isNotEmpty() }
        assertEquals(listOf(7L), server.official.claims)
    }
}
