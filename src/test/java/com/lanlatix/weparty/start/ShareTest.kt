package com.lanlatix.weparty.start

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import com.lanlatix.frame.share.ShareCallback
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.frame.share.getShareService
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.ByteArrayOutputStream
import java.lang.ref.Reference

/**
 * Sharing through the share service as the share panel does: the card image (by URL) is downloaded and handed with
 * the text and its link to the system share sheet through the app's file provider; the sheet's result, which
 * MainActivity passes back to the service, reaches the caller.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ShareTest {
    private val server = LocalServer().start()

    @After
    fun stop() = server.shutdown()

    @Test
    fun anImageWithItsLinkGoesToTheSystemShareAndItsResultComesBack() {
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        server.files["card.png"] = png
        AppStart.prepare(server, signedIn = true)
        AppStart.app()
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        AppStart.idleUntil(500) { false }

        val results = mutableListOf<String>()
        val callback = object : ShareCallback {
            override fun onShareCancelled() { results += "cancelled" }
            override fun onShareSucceeded(shareChannel: ShareChannel) { results += "shared:$shareChannel" }
            override fun onShareFailed(shareChannel: ShareChannel, errorCode: Int, message: String?) { results += "failed:$errorCode:$message" }
        }
        val text = "Join my party\nhttps://weparty.example/r/1"
        getShareService().shareLocalImage(activity, ShareChannel.SYSTEM, server.fileUrl("card.png"), text, callback)
        var sent: Intent? = null
        AppStart.idleUntil(10_000) {
            generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { it.intent.action == Intent.ACTION_SEND }
                ?.let { sent = it.intent }
            sent != null || results.isNotEmpty()
        }
        assertEquals(emptyList<String>(), results)
        assertEquals("image/*", sent!!.type)
        assertEquals(text, sent!!.getStringExtra(Intent.EXTRA_TEXT))
        // the downloaded image, readable by the receiving app through the file provider
        val stream = sent!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // (Robolectric creates no manifest provider: create the app's as Android would)
        Robolectric.buildContentProvider(FileProvider::class.java)
            .create(activity.packageManager.resolveContentProvider(stream.authority!!, PackageManager.GET_META_DATA)!!)
        assertArrayEquals(png, activity.contentResolver.openInputStream(stream)!!.use { it.readBytes() })

        System.gc() // while the sheet is open, only the share service holds the share's handler
        shadowOf(activity).receiveResult(sent, Activity.RESULT_OK, null)
        assertEquals(listOf("shared:SYSTEM"), results)
        Reference.reachabilityFence(callback) // the caller keeps its callback, as the share panel does
    }
}
