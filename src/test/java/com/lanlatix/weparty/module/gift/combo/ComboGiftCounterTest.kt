/*
 * Drives ComboGiftCounter with SendGiftNotify messages and moves Robolectric's main-looper clock
 * by hand to see when the counter hands streaks to its callback. Notifies are grouped by
 * comboFlag, and one without a flag is ignored. Each notify in a streak restarts a three-second
 * wait. When the wait ends, the streak is submitted once as one ComboGiftItem per receiver,
 * carrying the latest combo count and that notify's ts as serialNo. cancelAll drops streaks that
 * are still waiting.
 */
package com.lanlatix.weparty.module.gift.combo

import android.os.Looper
import com.lanlatix.weparty.module.gift.data.ComboGiftItem
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.gift.data.SendGiftNotify
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ComboGiftCounterTest {

    private val rose = GiftInfo(id = 7, name = "Rose", iconUrl = "https://cdn.test/rose.png")

    private fun notify(flag: String?, combo: Int, to: Set<Long>, ts: Long) =
        SendGiftNotify(roomId = 9, fromUid = 1, toUidSet = to, giftInfo = rose, count = 1, ts = ts, flashId = 0,
            combo = combo, comboFlag = flag)

    /**
     * idleFor advances the looper's clock and runs every task that falls due within the span.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun aStreakIsSubmittedOnceWithItsLastCountPerReceiverAfterThreeQuietSeconds() {
        val submitted = mutableListOf<List<ComboGiftItem>>()
        val counter = ComboGiftCounter(object : ComboCallback {
            override fun submitCombos(combos: List<ComboGiftItem>) { submitted.add(combos) }
        })

        counter.handleNotify(notify("a", 1, setOf(2, 3), 100))
        idle(2000)
        counter.handleNotify(notify("a", 2, setOf(2, 3), 200))   // restarts the wait
        counter.handleNotify(notify("b", 1, setOf(4), 300))      // another streak counts on its own
        counter.handleNotify(notify(null, 5, setOf(5), 400))     // no flag: never counted
        // Streak "a" was last touched at 2000 ms and streak "b" at the same moment, so both are
        // due at 5000; the clock now reads 4500.
        idle(2500)
        assertEquals(0, submitted.size)

        // The clock reaches 5100, past 5000, so both streaks fire.
        idle(600)
        assertEquals(2, submitted.size)
        // Submissions are told apart by serialNo, the ts of each streak's last notify (200 for
        // "a", 300 for "b"), since their order isn't asserted.
        val a = submitted.first { it.first().serialNo == 200L }
        assertEquals(listOf(2L, 3L), a.map { it.toUid })
        // Each receiver gets the latest combo, 2, not the sum 1 + 2.
        assertEquals(listOf(2, 2), a.map { it.giftCount })
        assertEquals("Rose", a.first().giftName)
        assertEquals(listOf(4L), submitted.first { it.first().serialNo == 300L }.map { it.toUid })

        counter.handleNotify(notify("c", 1, setOf(6), 500))
        // Streak "c" is cancelled right after it starts, so 4000 ms later nothing more arrives.
        counter.cancelAll()
        idle(4000)
        assertEquals(2, submitted.size)
    }
}
