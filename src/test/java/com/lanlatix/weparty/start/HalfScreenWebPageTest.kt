package com.lanlatix.weparty.start

import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.util.ScreenUtils
import com.lanlatix.weparty.App
import com.lanlatix.weparty.util.UrlRouter
import com.lanlatix.weparty.webview.WebViewDialogFragment
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * A half-screen web link in the started app: UrlRouter opens an http link with an aspect_ratio in the half-screen web
 * dialog (/web/half_screen, through WebViewDialogFragmentBuilder) under the link's dialog_tag, at the height the ratio
 * gives, with the link loaded; closing the dialog runs the caller's dismiss callback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HalfScreenWebPageTest {

    @Test
    fun halfScreenLinkOpensTheDialogAtItsHeightAndItsDismissCallbackRunsOnClose() {
        val server = LocalServer().start()
        AppStart.prepare(server)
        AppStart.app()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val url = server.fileUrl("lottery.html") + "?aspect_ratio=1.5&transparent=false&dialog_tag=lottery"
        var dismissed = 0
        UrlRouter.handleUrl(activity, url) { dismissed++ }
        AppStart.idleUntil(5000) { activity.supportFragmentManager.findFragmentByTag("lottery") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("lottery") as WebViewDialogFragment
        val page = dialog.webView!!
        AppStart.idleUntil(5000) { shadowOf(page).lastLoadedUrl != null }
        assertEquals(url, shadowOf(page).lastLoadedUrl)
        assertEquals((1.5f * ScreenUtils.getScreenWidth()).toInt(), dialog.dialog!!.window!!.attributes.height)

        assertEquals(0, dismissed)
        dialog.dismiss()
        AppStart.idleUntil(2000) { dismissed > 0 }
        assertEquals(1, dismissed)
        server.shutdown()
    }
}
