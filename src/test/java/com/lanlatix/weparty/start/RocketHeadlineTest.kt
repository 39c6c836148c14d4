package com.lanlatix.weparty.start

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.rocket.RocketUpgradeNotify
import com.google.gson.Gson
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.game.rocket.effect.HeadlineOpListener
import com.lanlatix.weparty.module.game.rocket.effect.RocketHeadlineEffectEntity
import com.lanlatix.weparty.module.game.rocket.view.RocketHeadlineView
import com.lanlatix.weparty.module.room.data.RoomNotifyType
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The rocket-upgrade headline card (the app's services give its background) shows the room and the round (hidden
 * before the first round); a tap on its button is reported to the headline's listener, also when the headline
 * plays as an effect whose listener its entity gives.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RocketHeadlineTest {

    @Test
    fun headlineShowsRoomAndRoundAndReportsTheTap() {
        val server = LocalServer().start()
        AppStart.prepare(server, signedIn = true)
        AppStart.app()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AppStart.idleUntil(500) { false }
        val view = RocketHeadlineView(activity)
        var taps = 0
        view.headlineOpListener = object : HeadlineOpListener {
            override fun onHeadlineBtnClick(type: RoomNotifyType?, param: Bundle?) { taps++ }
        }
        view.bind(Gson().fromJson("""{"roomid":77,"picurl":"","level":2,"roundNum":3}""", RocketUpgradeNotify::class.java))
        assertEquals("Rocket 77 launched", view.binding.titleText.text.toString())
        assertEquals("Round 3", view.binding.layoutRocketRound.text.toString())
        assertEquals(View.VISIBLE, view.binding.layoutRocketRound.visibility)
        view.binding.goButton.performClick()
        assertEquals(1, taps)

        view.bind(Gson().fromJson("""{"roomid":78,"picurl":"","level":1,"roundNum":0}""", RocketUpgradeNotify::class.java))
        assertEquals(View.GONE, view.binding.layoutRocketRound.visibility)

        // The effect's entity gives its listener to the effect view it builds; a tap on the played headline reaches it.
        val entity = RocketHeadlineEffectEntity(levelUpgradeNotify = Gson().fromJson(
            """{"roomid":79,"picurl":"","level":1,"roundNum":1}""", RocketUpgradeNotify::class.java), headlineOpListener = view.headlineOpListener)
        val effectView = entity.createEffectView(activity, null, 0)
        effectView.play(entity, null)
        (effectView.getChildAt(0) as RocketHeadlineView).binding.goButton.performClick()
        assertEquals(2, taps)
        effectView.stop()
        server.shutdown()
    }
}
