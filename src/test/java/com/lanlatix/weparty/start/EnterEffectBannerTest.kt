package com.lanlatix.weparty.start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.game.callback.PlayCallback
import app.room.enter.RoomUserEnterAttr
import com.lanlatix.frame.effect.data.EffectAnimType
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.entereffect.data.CarBannerType
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import peldeFen.PeldeFenItem

/**
 * A user's room entrance as the effect queue plays it: each entrance item goes to the room's EffectView, which
 * plays it through PeldeFenView; a banner-only entrance slides the "<nick> entered the room" banner in, holds it
 * and slides it out (3.4 s), and only then does the queue play the next entrance; one without a banner is done at once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EnterEffectBannerTest {

    private fun attr(nick: String) = RoomUserEnterAttr(
        userCarUrl = "", newUserCarUrl = null, newAnimType = 0, userLevel = 3, userVipLevel = 0, sVipLevel = 0,
        userNick = nick, userImgUrl = "", userCarExtraConfig = null
    )

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Moves the main looper's clock on by [ms] in 100 ms steps. */
    private fun run(ms: Long) = repeat((ms / 100).toInt()) {
        Thread.sleep(2)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    }

    @Test
    fun entrancesShowTheirBannerOneAfterAnother() {
        val server = LocalServer().start()
        AppStart.prepare(server)
        AppStart.app()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val effectView = EffectView(activity, null)
        activity.setContentView(effectView)

        val events = mutableListOf<String>()
        fun entrance(nick: String, priority: String, banner: CarBannerType = CarBannerType.Normal) = PeldeFenItem(
            path = "", priority = priority, userEnterAttr = attr(nick), animType = EffectAnimType.SVGA,
            autoPlay = true, bannerType = banner,
            effectOverlay = object : PlayCallback {
                override fun onPlayStart() { events.add("start $nick") }
                override fun onComplete() { if (events.last() != "done $nick") events.add("done $nick") }
                override fun onError(code: Int) { events.add("error $nick $code") }
            })

        effectView.addEntity(entrance("Alice", "0000000001"))
        // an entrance without a banner shows nothing and is done at once
        effectView.addEntity(entrance("Carl", "0000000002", CarBannerType.NONE))
        effectView.addEntity(entrance("Bob", "0000000003"))
        run(1_000)
        assertEquals(listOf("start Alice"), events)
        assertTrue(texts(effectView).toString(), texts(effectView).containsAll(listOf("Alice", "entered the room")))

        run(8_000)
        assertEquals(listOf("start Alice", "done Alice", "start Carl", "done Carl", "start Bob", "done Bob"), events)
        server.shutdown()
    }
}
