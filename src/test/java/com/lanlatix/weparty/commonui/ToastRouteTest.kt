package com.lanlatix.weparty.commonui

import android.os.Looper
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.commonui.toast.util.ToastUriHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The handler of the "/showToast" route (the route table that names it is not built yet, so the
 * request is handed to the handler as the router would).
 */
@RunWith(RobolectricTestRunner::class)
class ToastRouteTest {

    @Test
    fun showToastRouteShowsItsTextAndNothingWithoutText() {
        val app = RuntimeEnvironment.getApplication()
        AppUtil.init(app)

        ToastUriHandler().handleRequest(Router.createRequest(app, "/showToast"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getTextOfLatestToast())

        ToastUriHandler().handleRequest(Router.createRequest(app, "/showToast").putString("text", "hello"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("hello", ShadowToast.getTextOfLatestToast()?.toString())
    }
}
