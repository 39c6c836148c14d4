/*
 * Checks that the SVGA checker in the debug build flags an oversized image and passes a small one.
 * Two SVGA archives are built in memory, differing only in the width of their single image, and
 * served by the local server. After waiting for SVGAManager to initialise, play loads each one
 * into a fresh 100x100 view, draws a frame and long-presses the view to open the check dialog. It
 * then reads the dialog's text and compares the centre pixel's red and green. The large file's
 * text must say 不通过 with its memory figure and its pixel must be clearly red; the small file's
 * text must say 通过 and its pixel must have no red cast.
 */
package com.lanlatix.weparty.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.App
import com.opensource.svgaplayer.R
import com.opensource.svgaplayer.WenextSvgaView
import com.opensource.svgaplayer.control.SVGAManager
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * In the app's debug build the SVGA checker is on (App's SVGA config, DebugPrefs): an SVGA whose image is wider
 * than the design width fails the check, its view is marked red and its long-press dialog says 不通过; a small
 * file passes with no mark.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SvgaCheckerTest {

    /**
     * Builds a zip with movie.spec (a 750x750 viewBox, 20 fps, 4 frames, one image key "bg", no
     * sprites) and a bg.png that is imageWidth by 10 pixels; closing the zip finishes the archive
     * before the bytes are read.
     */
    private fun svga(imageWidth: Int): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("movie.spec"))
            zip.write("""{"movie":{"viewBox":{"width":750,"height":750},"fps":20,"frames":4},"images":{"bg":"bg"},"sprites":[]}""".toByteArray())
            zip.putNextEntry(ZipEntry("bg.png"))
            Bitmap.createBitmap(imageWidth, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, zip)
            zip.closeEntry()
        }
    }.toByteArray()

    @Test
    fun anOversizedSvgaFailsTheCheckAndASmallOnePasses() {
        val server = LocalServer().start()
        // 1000 is wider than the spec's 750 viewBox and 300 is narrower.
        server.files["big.svga"] = svga(1000)
        server.files["small.svga"] = svga(300)
        AppStart.prepare(server)
        AppStart.app()
        AppStart.idleUntil(10_000) { SVGAManager.isInited() }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        fun play(name: String): Pair<Int, String> {
            val view = WenextSvgaView(activity)
            // Each call replaces the content view, so a view from a previous call is no longer
            // drawn or long-pressed.
            activity.setContentView(FrameLayout(activity).apply { addView(view, ViewGroup.LayoutParams(100, 100)) })
            view.setUrl(server.fileUrl(name))
            AppStart.idleUntil(10_000) { view.drawable != null }
            val frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(frame))
            // performLongClick must return true, meaning the checker handled the long press.
            assertTrue(view.performLongClick())
            AppStart.idleUntil(2_000) { activity.supportFragmentManager.findFragmentByTag("SVGACheckDialog") != null }
            val dialog = activity.supportFragmentManager.findFragmentByTag("SVGACheckDialog") as DialogFragment
            val text = dialog.requireView().findViewById<TextView>(R.id.tv_info)!!.text.toString()
            // Dismissed at once so the next call's wait on the "SVGACheckDialog" tag finds the new
            // dialog, not this one.
            dialog.dismissNow()
            return frame.getPixel(50, 50) to text
        }

        val (bigPixel, bigText) = play("big.svga")
        assertTrue(bigText, bigText.contains("bg: 1000x10 (设计宽度 750) 不通过"))
        // 1000 × 10 pixels at 4 bytes each is 40,000 bytes, which is 39 after dividing by 1024 and
        // dropping the remainder.
        assertTrue(bigText, bigText.contains("内存: 39kb"))
        // The red mark shows as red exceeding green by more than 100 at the centre pixel.
        assertTrue(Color.red(bigPixel) > Color.green(bigPixel) + 100)

        val (smallPixel, smallText) = play("small.svga")
        assertTrue(smallText, smallText.contains("bg: 300x10 (设计宽度 750) 通过"))
        assertFalse(smallText, smallText.contains("不通过"))
        // With no mark, red and green are equal at the centre pixel.
        assertEquals(Color.green(smallPixel), Color.red(smallPixel))
        server.shutdown()
    }
}
