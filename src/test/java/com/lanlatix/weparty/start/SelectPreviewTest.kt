/*
 * Opens SelectPreviewActivity through the intent SelectPreviewContract builds, once for a gif and
 * once for a jpg, both with source "3" and a signed-in user from the local server. For the gif the
 * SVIP block shows and confirm leaves the activity open. For the jpg confirm finishes the
 * activity, and the result it set is parsed back through the same contract to check the path and
 * type.
 */
package com.lanlatix.weparty.start

import android.app.Activity
import android.view.View
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.imageselect.selectpreview.SelectPreviewActivity
import com.lanlatix.weparty.imageselect.selectpreview.SelectPreviewContract
import com.lanlatix.weparty.imageselect.selectpreview.SelectPreviewRequest
import com.lanlatix.weparty.imageselect.selectpreview.SelectPreviewType
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The preview of a picked picture: confirming hands the picture back to the caller; a gif for source "3" (the
 * avatar) is refused to a user below SVIP 7, who is shown the way to SVIP instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SelectPreviewTest {

    private fun preview(path: String) = Robolectric.buildActivity(
        SelectPreviewActivity::class.java,
        SelectPreviewContract().createIntent(AppStart.app(), SelectPreviewRequest("3", path, "file://$path", SelectPreviewType.IMAGE, true))
    ).setup().get()

    @Test
    fun confirmReturnsThePictureAndAGifAvatarNeedsSvip() {
        val server = LocalServer().start()
        AppStart.prepare(server, signedIn = true)
        AppStart.app()

        val gif = preview("/sdcard/DCIM/dance.gif")
        assertEquals(View.VISIBLE, gif.findViewById<View>(R.id.cl_svip_skip)!!.visibility)
        gif.findViewById<View>(R.id.btn_confirm)!!.performClick()
        // The gif activity is still open, so no result was handed back.
        assertFalse(gif.isFinishing)

        val jpg = preview("/sdcard/DCIM/cat.jpg")
        assertTrue(jpg.findViewById<View>(R.id.cl_svip_skip)!!.visibility != View.VISIBLE)
        jpg.findViewById<View>(R.id.btn_confirm)!!.performClick()
        assertTrue(jpg.isFinishing)
        // Parses the result code and intent Robolectric recorded for the finished activity, as a
        // caller's launcher would.
        val result = SelectPreviewContract().parseResult(shadowOf(jpg).resultCode, shadowOf(jpg).resultIntent)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("/sdcard/DCIM/cat.jpg", result.path)
        assertEquals(SelectPreviewType.IMAGE, result.previewType)
        server.shutdown()
    }
}
