/*
 * Checks that createGameForDecor turns a decor type that shows a game into that game's entrance
 * object, and returns null for a decor type with no entrance. The expected out-of-room icon is a
 * "res:/" URI built from the drawable resource id, so it tracks the generated R value rather than
 * a fixed string.
 */
package com.lanlatix.weparty.module.game

import app.game.entrance.LuckyFruitEntrance
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.unified.createGameForDecor
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A decor config that shows a game makes that game's entrance (icons from the game's resources); other decors none. */
@RunWith(RobolectricTestRunner::class)
class GameEntranceFactoryTest {

    @Test
    fun decorOfAGameMakesItsEntrance() {
        val entrance = createGameForDecor(DecorType.LUCKY_FRUIT_GAME, false)
        assertTrue(entrance is LuckyFruitEntrance)
        assertEquals(GameEntranceType.LUCKY_FRUIT, entrance!!.type)
        assertEquals("res:/${R.drawable.game_icon_lucky_fruit_out_room}", entrance.outRoomIcon)
        assertEquals(GameEntranceType.GREEDY_PERSONAL, createGameForDecor(DecorType.GREEDY_PERSONAL_GAME, false)!!.type)
        // Called with one argument, so the flag passed as false above has a default.
        assertNull(createGameForDecor(DecorType.LUDO_QUICK_PLAY))
    }
}
