/*
 * Signs in, opens MainActivity and waits until the app has a connection to the local server. It
 * then pushes an official gender-change message through the server. The resulting CommonDialog is
 * read through its view binding. Confirming it must replace the stored token and send exactly one
 * reply to the server for that message id.
 */
package com.lanlatix.weparty.start

import android.content.Intent
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.commonui.widget.CommonDialog
import com.lanlatix.weparty.databinding.LayoutCommonDialogBinding
import com.lanlatix.weparty.module.anchor.data.AnchorMessageType
import com.lanlatix.weparty.storage.AppPref
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * An official gender-change message the server pushes while the home shows opens its dialog; confirming it
 * trades the refresh token for a new session token at the server (account/refreshToken).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GenderChangeMessageTest {
    private val server = LocalServer().start()

    @After
    fun stop() = server.shutdown()

    @Test
    fun aPushedGenderChangeShowsItsDialogAndConfirmingRefreshesTheToken() {
        AppStart.prepare(server, signedIn = true)
        val app = AppStart.app()
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // At least one connection to the server means the push channel exists before anything is
        // sent.
        AppStart.idleUntil(5_000) { server.connections > 0 }
        AppStart.idleUntil(1_000) { false } // the home subscribes to the pushes once it shows
        // The first argument is echoed back as messageId 2 in the replies checked at the end.
        server.official.send(2, AnchorMessageType.MESSAGE_USER_CHANGE_GENDER.type, 0,
            """{"title":"Gender changed","message":"Your gender is now female","buttons":[{"buttonText":"OK"}]}""")
        // Only a dialog whose view exists counts, so a fragment that is added but not yet created
        // is skipped.
        fun dialog() = main.supportFragmentManager.fragments.filterIsInstance<CommonDialog>().firstOrNull { it.view != null }
        AppStart.idleUntil(5_000) { dialog() != null }

        val view = LayoutCommonDialogBinding.bind(dialog()!!.requireView())
        assertEquals("Your gender is now female", view.tvMessage.text.toString())
        // Captured before the click, so the poll below ends only once the token has been replaced.
        val token = AppPref.token
        view.tvConfirm.performClick()
        AppStart.idleUntil(5_000) { AppPref.token != token }
        assertNotEquals(token, AppPref.token)
        // Exactly one reply is expected, and it must carry message id 2.
        assertEquals(listOf(2L), server.official.replies.map { it.get("messageId").asLong })
    }
}
