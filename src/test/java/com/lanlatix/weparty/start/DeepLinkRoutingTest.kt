package com.lanlatix.weparty.start

import android.content.Intent
import com.lanlatix.frame.base.AppBase
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.router.manager.routerManager
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.debug.DebugActivity
import com.lanlatix.weparty.module.message.dialog.RechargePromptDialogFragment
import com.lanlatix.weparty.util.UrlRouter
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import androidx.fragment.app.FragmentActivity

/**
 * Links that open a target, as the signed-in app receives them (one start of App): a push's `deeplink` extra goes
 * through UrlRouter to its route dialog, the router's deep link extra opens its route, `sub_page` opens its route
 * dialog on any BaseActivity, and a link for a newer app version only shows a toast.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DeepLinkRoutingTest {

    private fun hasPrompt(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.any { it is RechargePromptDialogFragment }

    @Test
    fun linksOpenTheirTargets() {
        val server = LocalServer().start()
        AppStart.prepare(server, signedIn = true)
        val app = AppStart.app()

        val push = "${AppBase.deeplinkScheme}://app/open_dialog?page=recharge_prompt_dialog&dialog_tag=prompt"
        val fromPush = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("deeplink", push)).setup().get()
        AppStart.idleUntil(3000) { fromPush.supportFragmentManager.findFragmentByTag("prompt") != null }
        val dialog = fromPush.supportFragmentManager.findFragmentByTag("prompt")
        assertTrue(dialog is RechargePromptDialogFragment)
        // every query parameter reaches the dialog as a string argument
        assertEquals("recharge_prompt_dialog", dialog!!.requireArguments().getString("page"))

        val routed = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)
            .putExtra(routerManager.deeplinkKey, Router.buildFullPath("/recharge_prompt_dialog"))).setup().get()
        AppStart.idleUntil(3000) { hasPrompt(routed) }
        assertTrue(hasPrompt(routed))

        val other = Robolectric.buildActivity(DebugActivity::class.java, Intent(app, DebugActivity::class.java)
            .putExtra("sub_page", "/recharge_prompt_dialog")).setup().get()
        AppStart.idleUntil(3000) { hasPrompt(other) }
        assertTrue(hasPrompt(other))

        UrlRouter.handleUrl(other, "$push&min_android_version=999999999&dialog_tag=tooNew")
        AppStart.idleUntil(500) { false }
        assertEquals(app.getString(R.string.common_version_too_old), ShadowToast.getTextOfLatestToast()?.toString())
        assertTrue(other.supportFragmentManager.findFragmentByTag("tooNew") == null)
        server.shutdown()
    }
}
