/*
 * Drives RoomFullScreenEffectViewModel with a stub consumer to check its queue. Requests of the
 * Banner type wait until a free consumer exists; the highest count is handed out first, and each
 * finish callback pulls the next request. While an EffectTag holds the effect through
 * acquireEffect, nothing is handed out. After releaseEffect, about a second passes before playing
 * resumes. The main looper is moved by hand, so these delays are tested exactly.
 */
package com.lanlatix.weparty.module.room

import com.lanlatix.weparty.module.room.effect.EffectTag
import com.lanlatix.weparty.module.room.effect.RoomFullScreenEffectViewModel
import com.lanlatix.weparty.module.room.effect.manager.EffectConsumer
import com.lanlatix.weparty.module.room.effect.manager.EffectRequest
import com.lanlatix.weparty.module.room.effect.manager.EffectType
import com.lanlatix.weparty.module.room.effect.manager.newChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class FullScreenEffectQueueTest {

    private object Banner : EffectType {
        /**
         * Each call returns a new channel from newChannel().
         */
        override fun createChannel() = newChannel()
    }

    private object GamePanel : EffectTag

    /** Plays one request at a time and records its count; finish() ends the current one. */
    private class Player : EffectConsumer<EffectRequest> {
        val played = mutableListOf<Int>()
        private var onFinish: ((EffectConsumer<EffectRequest>) -> Unit)? = null
        override val type: EffectType = Banner
        override val cancelCallback: ((EffectConsumer<EffectRequest>) -> Unit)? = null
        /**
         * Starts completed, so a newly registered player counts as free and gets a request at
         * once.
         */
        override var isCompleted = true
        override fun consumeRequest(request: EffectRequest) {
            isCompleted = false
            played += request.count
        }
        /**
         * Both entry points record the count, so the test sees a request however the view model
         * delivers it.
         */
        override fun acceptRequest(request: EffectRequest) = consumeRequest(request)
        override fun setCallback(finishCallback: ((EffectConsumer<EffectRequest>) -> Unit)?) {
            onFinish = finishCallback
        }
        /**
         * Marks the player free before calling back, so the view model's callback sees it ready
         * for the next request.
         */
        fun finish() {
            isCompleted = true
            onFinish?.invoke(this)
        }
    }

    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, MILLISECONDS)

    @Test
    fun requestsPlayByCountOneAtATimeAndWaitWhileAnEffectSourceHoldsThePlayer() {
        val viewModel = RoomFullScreenEffectViewModel()
        // Runs 1100 ms of the main looper before any request, the same span after which a released
        // effect plays again below.
        idle(1100)
        listOf(1, 5, 3).forEach { viewModel.submitRequest(EffectRequest(Banner, it)) }
        val player = Player()
        viewModel.registerConsumer(player)
        // Of the requests 1, 5 and 3 submitted before any player existed, 5 goes first.
        assertEquals(listOf(5), player.played)
        player.finish()
        // The next highest, 3, follows; request 1 keeps waiting.
        assertEquals(listOf(5, 3), player.played)

        // While a source holds the effect, finished players get nothing and new requests wait.
        viewModel.acquireEffect(GamePanel)
        // A short idle lets the acquire take effect before the player finishes.
        idle(10)
        player.finish()
        viewModel.submitRequest(EffectRequest(Banner, 9))
        // Neither the finished player nor the new request 9 gets anything while the panel holds
        // the effect.
        assertEquals(listOf(5, 3), player.played)

        // After release, a second of silence, then the highest waiting request plays.
        viewModel.releaseEffect(GamePanel)
        idle(500)
        assertEquals(listOf(5, 3), player.played)
        idle(600)
        // After 500 + 600 = 1100 ms since release, 9 plays before 1 because it is the higher
        // count.
        assertEquals(listOf(5, 3, 9), player.played)
        player.finish()
        assertEquals(listOf(5, 3, 9, 1), player.played)
    }
}
