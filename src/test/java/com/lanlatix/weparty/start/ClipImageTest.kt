/*
 * Drives the image clip screen end to end with native graphics. A 400x200 picture is written to
 * the cache, red on its left half and blue on its right. The clip activity is started on it with a
 * 1.0 width/height ratio and no padding, and its save button is clicked. The result intent and the
 * decoded JPEG then show that a roughly square middle was saved: red near its left edge and blue
 * near its right. That holds only if the frame covered columns on both sides of the colour seam at
 * x = 200.
 */
package com.lanlatix.weparty.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R
import com.lanlatix.weparty.imageselect.clip.ClipImageActivity
import com.lanlatix.weparty.imageselect.clip.ClipImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import localserver.LocalServer
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** The clip screen shows the picked picture under a square frame and saves what the frame covers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClipImageTest {

    @Test
    fun savedClipIsTheFramedMiddleOfThePicture() {
        val server = LocalServer().start()
        AppStart.prepare(server, signedIn = false)
        val app = AppStart.app()
        // 400x200: red left half, blue right half; a square frame over it covers the middle 200x200
        val source = File(app.cacheDir, "clip_source.png")
        val picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)
        // clipRect(200, 0, 400, 200) limits the second drawColor to the right half, so columns 0
        // to 199 stay red and columns 200 to 399 turn blue.
        Canvas(picture).apply { drawColor(Color.RED); clipRect(200, 0, 400, 200); drawColor(Color.BLUE) }
        source.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val output = File(app.cacheDir, "clip_output.jpg")

        val intent = Intent(app, ClipImageActivity::class.java)
            .putExtra("horizontal_padding", 0)
            .putExtra("width_height_ratio", 1.0)
            .putExtra("image_path", source.absolutePath)
            .putExtra("output_image_path", output.absolutePath)
            .putExtra("extra_high_quality", true)
        val controller = Robolectric.buildActivity(ClipImageActivity::class.java, intent).setup()
        val activity = controller.get()
        // Idling 100 ms runs the work the activity posted while starting, before the clip view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val clip = activity.findViewById<ClipImageView>(R.id.clip_image_view)!!
        // the frame is worked out on the first draw
        clip.draw(Canvas(Bitmap.createBitmap(clip.width, clip.height, Bitmap.Config.ARGB_8888)))

        activity.findViewById<View>(R.id.clip_image_save)!!.performClick()
        // Saving ends with the activity finishing; idleUntil polls for that for up to 5000 ms.
        AppStart.idleUntil(5000) { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(output.absolutePath, shadowOf(activity).resultIntent.getStringExtra("image_path"))
        val saved = BitmapFactory.decodeFile(output.absolutePath)
        // The range lets each saved side fall a few pixels short of 200, and the message reports
        // the actual size on failure.
        assertTrue("${saved.width}x${saved.height}", saved.width in 190..200 && saved.height in 190..200)
        // Pixels are sampled 10 px in from each side at mid height, away from the seam in the
        // middle column.
        val left = saved.getPixel(10, saved.height / 2)
        val right = saved.getPixel(saved.width - 10, saved.height / 2)
        // The loose thresholds of above 200 and below 60 leave room for JPEG colour error.
        assertTrue(Color.red(left) > 200 && Color.blue(left) < 60)
        assertTrue(Color.blue(right) > 200 && Color.red(right) < 60)
        server.shutdown()
    }
}
