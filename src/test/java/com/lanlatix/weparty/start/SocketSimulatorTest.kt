package com.lanlatix.weparty.start

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.broadcast.GlobalRoomBroadcastNotify
import com.lanlatix.frame.network.TopicListener
import com.lanlatix.weparty.App
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.R
import com.lanlatix.weparty.test.SocketDebugActivity
import com.tencent.mmkv.MMKV
import localserver.LocalServer
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.util.concurrent.CopyOnWriteArrayList

/**
 * In the test environment the socket simulator's float panel opens with the post-launch services; a long press lists
 * the samples, the picked one is sent with a tap (after 5 s) to the server, which pushes it to the app's socket and
 * its topic's listeners. No sample topic has a listener in the tree (the room and headline splits are absent): the
 * test listens in their place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SocketSimulatorTest {

    @Test
    fun thePanelSendsThePickedSampleWhichTheServerPushesToTheApp() {
        val server = LocalServer().start()
        AppStart.prepare(server, signedIn = true)
        MMKV.mmkvWithID("pref_debug", Context.MODE_PRIVATE).putString("key_test_server_host", server.httpUrl.toHttpUrl().host).commit()
        val app = AppStart.app()
        val received = CopyOnWriteArrayList<GlobalRoomBroadcastNotify>()
        App.instance.networkService.subscribe(object : TopicListener<GlobalRoomBroadcastNotify> {
            override fun onData(data: GlobalRoomBroadcastNotify) { received.add(data) }
            override fun getTopic() = "DRAGON_TIGER_FIGHT_REWARD_NOTIFY"
            override fun accepts(data: GlobalRoomBroadcastNotify) = true
        })
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        AppStart.idleUntil(10_000) { main.findViewById<View>(R.id.tv_socket) != null && server.connections > 0 }

        main.requireViewById<View>(R.id.tv_socket).performLongClick()
        val picker = Robolectric.buildActivity(SocketDebugActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        AppStart.idleUntil(1_000) { false }
        picker.requireViewById<RecyclerView>(R.id.rv_list).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(picker.isFinishing)

        main.requireViewById<View>(R.id.tv_socket).performClick()
        AppStart.idleUntil(20_000) { received.isNotEmpty() }
        val notify = received.single()
        assertEquals("DRAGON_TIGER_FIGHT_REWARD_NOTIFY", notify.broadcastUri)
        assertEquals(52000, notify.dragonTigerFightRewardNotify!!.rewardCoin)
        server.shutdown()
    }
}
