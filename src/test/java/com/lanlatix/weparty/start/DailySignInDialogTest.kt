/*
 * Gives a signed-in account a seven-day sign-in config on the server. Each day has one reward
 * worth ten times its day number, and the server records two of those days as signed in.
 * MainActivity is started with a home visit count of 1 and is expected to show SignInRewardDialog.
 * The dialog's day row is then read as TextViews and checked for its labels, its signed-in markers
 * and which day is set in bold.
 */
package com.lanlatix.weparty.start

import android.content.Intent
import android.graphics.Typeface
import android.widget.LinearLayout
import android.widget.TextView
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.operation.SignInRewardDialog
import com.lanlatix.weparty.ui.home.util.HomeLocalService
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The home asks the operation split for the daily sign-in (SignInApi) and, past the first visit, shows the server's days in the sign-in dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyLoad.ON)
class DailySignInDialogTest {
    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        server = LocalServer().start()
        // Each day's entry is a single-reward list; on day 3, for example, the reward id is 3 and
        // the amount is 30, and every entry has status 0.
        server.operation.signInDays += (1..7).map { day ->
            listOf(mapOf("rewardResourceType" to 1, "rewardResourceId" to day, "rewardNum" to day * 10, "num" to day * 10, "id" to day, "jumpId" to 0, "status" to 0))
        }
        AppStart.prepare(server, signedIn = true)
        // This runs after prepare, because getValue throws if the test account does not exist yet.
        server.operation.signedInDays[server.accounts.getValue("test-account").first] = 2
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theSignInDialogShowsTheServersDays() {
        val app = AppStart.app()
        HomeLocalService.homeTabVisitCount = 1 // the home was shown on an earlier start (the first one shows no dialog)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // Waits up to 15 s until the dialog is attached and has created its view, since the
        // sign-in request goes to the server first.
        AppStart.idleUntil(15_000) { main.supportFragmentManager.fragments.any { it is SignInRewardDialog && it.view != null } }
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<SignInRewardDialog>().single()
        val days = dialog.requireView().requireViewById<LinearLayout>(R.id.ll_sign_in_days)
        val texts = (0 until days.childCount).map { days.getChildAt(it) as TextView }
        // substringBefore(':') keeps only the label in front of the colon, such as "Day 1".
        assertEquals((1..7).map { "Day $it" }, texts.map { it.text.toString().substringBefore(':') })
        // With 2 days signed in, only the first two texts end with "(signed in)".
        assertEquals(listOf(true, true, false, false, false, false, false), texts.map { it.text.endsWith("(signed in)") })
        // Index 2 is the third child, so the bold day follows the two signed-in days.
        assertEquals(2, texts.indexOfFirst { it.typeface?.style == Typeface.BOLD }) // today is day 3
    }
}
