package com.lanlatix.weparty.start

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.lanlatix.frame.effect.view.EffectViewListener
import com.lanlatix.weparty.App
import com.lanlatix.weparty.effect.AvatarFrameView
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * An avatar frame view asked to show a user's frame gets the user's frame decor (set at the server) from the profile
 * module, downloads the frame's SVGA through the app's services, plays it scaled by the decor's ratio, and hides once
 * the user's decor no longer holds a frame.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AvatarFrameViewTest {

    private fun svga(): ByteArray = ByteArrayOutputStream().also { out ->
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("movie.spec"))
            zip.write("""{"movie":{"viewBox":{"width":120,"height":120},"fps":20,"frames":4},"images":{},"sprites":[]}""".toByteArray())
            zip.closeEntry()
        }
    }.toByteArray()

    @Test
    fun avatarFrameShowsTheUsersFrameAndClearsIt() {
        val server = LocalServer().start()
        server.files["gold.svga"] = svga()
        AppStart.prepare(server, signedIn = true)
        AppStart.app()
        val decorOfUser7 = server.decor.configs.getOrPut(7L) { ConcurrentHashMap() }
        decorOfUser7[DecorType.AVATAR_FRAME.value] = """{"url":"${server.fileUrl("gold.svga")}","scaleRatio":1.2,"newAnimType":0}"""

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val frame = AvatarFrameView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(frame, ViewGroup.LayoutParams(100, 100)) })
        val events = mutableListOf<String>()
        frame.addListener(object : EffectViewListener {
            override fun onPlayStart() { events.add("start") }
            override fun onError(errorCode: String) { events.add("error $errorCode") }
        })

        frame.showAvatarFrame(7L)
        AppStart.idleUntil(10_000) { events.isNotEmpty() }
        assertEquals(listOf("start"), events)
        assertEquals(View.VISIBLE, frame.visibility)
        // the frame is scaled by its ratio from the size it was laid out with
        assertEquals(120, frame.layoutParams.width)

        // the user takes the frame off; the view asked again (not from the cache) hides
        decorOfUser7.remove(DecorType.AVATAR_FRAME.value)
        frame.showAvatarFrame(7L, fromCache = false)
        AppStart.idleUntil(5_000) { frame.visibility == View.GONE }
        assertEquals(View.GONE, frame.visibility)
        server.shutdown()
    }
}
