package com.lanlatix.weparty.module.game

import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.unified.AppGameType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A game name from the server or a link finds its entrance: AppGameType first, then the local names. */
@RunWith(RobolectricTestRunner::class)
class GameEntranceTypeTest {

    @Test
    fun gameNameFindsEntranceThroughAppGameTypeThenLocalNames() {
        assertEquals(AppGameType.LUCKY_FRUIT, AppGameType.fromName("lucky_fruit"))
        assertEquals(GameEntranceType.LUCKY_FRUIT, GameEntranceType.findByGameName("lucky_fruit"))
        assertEquals(GameEntranceType.ROCKET, GameEntranceType.findByGameName("rocket"))
        assertNull(GameEntranceType.findByGameName("no_such_game"))
    }
}
