/*
 * Exercises FlagRaisingEffectView as a player of effect configs. setUp installs the image service
 * config, with the app context, a plain OkHttp client and URLs passed through unchanged, and an
 * effect manager that caches into a fresh temp directory. The test first gives the view an entity
 * type it refuses, which fails through the PlayCallback. It then gives it a
 * FlagRaisingEffectConfig, whose raisers appear in the rank list. Clicking the voice button flips
 * the stored mute setting, and clicking close completes playback and hides the content.
 */
package com.lanlatix.weparty.module.operation

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.broadcast.FlagRaisingNotify
import app.broadcast.FlagUserInfo
import app.game.callback.PlayCallback
import app.image.fetch.ImageFetchResultData
import app.resource.ResourceInfo
import com.lanlatix.frame.image.imageService
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.operation.datasource.local.FlagRaisingLocalService
import com.lanlatix.weparty.module.operation.nationalday.effect.FlagRaisingEffectConfig
import com.lanlatix.weparty.module.operation.nationalday.effect.FlagRaisingEffectView
import imageconfig.ImageConfig
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import effect.createEffectManager
import effect.setInitiator
import java.nio.file.Files
import videoeffect.VideoEffectEntity

@RunWith(RobolectricTestRunner::class)
class FlagRaisingEffectTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppUtil.init(app)
        imageService.setImageConfig(object : ImageConfig {
            override val context: Context = app
            override val okHttpClient = OkHttpClient()
            override val resizeTemplates = hashMapOf<String, String>()
            // URLs are left unchanged and traffic reports are dropped, so image loads go straight
            // to the given addresses.
            override fun toCdnUrl(oldUrl: String) = oldUrl
            override fun reportTraffic(data: ImageFetchResultData) {}
        })
        // The effect module as App's start-up sets it.
        val cache = Files.createTempDirectory("effect").toFile().path
        val effect = createEffectManager(object : ResourceInfo {
            override val size = 20
            override val url = cache
        })
        // The manager is installed in @Before, before the test creates the view.
        setInitiator { effect }
    }

    /**
     * Records callbacks in order, so a test can check which callback fired and that it fired only
     * once.
     */
    private class Recorder : PlayCallback {
        val events = mutableListOf<String>()
        override fun onComplete() { events += "complete" }
        override fun onError(code: Int) { events += "error $code" }
    }

    @Test
    fun flagRaisingShowsTheRaisersAndEndsWhenClosed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = FlagRaisingEffectView(activity)
        activity.setContentView(view)

        // Only its own config plays here.
        val refused = Recorder()
        // A plain VideoEffectEntity is not a FlagRaisingEffectConfig, so the view reports
        // onError(100) and never completes.
        view.play(VideoEffectEntity("https://cdn.example/a.mp4"), refused)
        assertEquals(listOf("error 100"), refused.events)

        val users = mutableListOf(
            FlagUserInfo(1, "Ann", "https://cdn.example/a.png", "https://cdn.example/f.png", 30),
            FlagUserInfo(2, "Bo", "https://cdn.example/b.png", "https://cdn.example/f.png", 12)
        )
        val played = Recorder()
        view.play(FlagRaisingEffectConfig("https://cdn.example/flag.png", false, FlagRaisingNotify("", users)), played)
        val list = view.findViewById<RecyclerView>(R.id.rank_rv)!!
        // RecyclerView creates its rows only during layout, so the list is measured and laid out
        // at 1080 x 1920 before its children are counted.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(2, list.childCount)
        assertEquals("Ann", list.getChildAt(0).findViewById<TextView>(R.id.name_tv)!!.text.toString())
        // Rows keep the order of the users list, and Bo's count of 12 shows as "x12".
        assertEquals("x12", list.getChildAt(1).findViewById<TextView>(R.id.flag_num_tv)!!.text.toString())

        // The sound switch is kept as the user's setting.
        val mutedBefore = FlagRaisingLocalService.flagRaisingVoiceMute
        view.findViewById<View>(R.id.voice_close_btn)!!.performClick()
        assertEquals(!mutedBefore, FlagRaisingLocalService.flagRaisingVoiceMute)

        view.findViewById<View>(R.id.close_btn)!!.performClick()
        assertEquals(listOf("complete"), played.events)
        // Close reports one completion to the callback and hides the view's first child.
        assertEquals(View.GONE, view.getChildAt(0).visibility)
    }
}
