/*
 * Keeps per-game "new" flags in RoomLocalService and mirrors them in one lazily created entrance
 * dot. setRedPoint stores a flag and then refreshes that dot, and the dot recomputes its state
 * from the stored flags of every AppGameType that has an entrance type.
 */
package com.lanlatix.weparty.module.game.util

import com.lanlatix.frame.dot.Dot
import com.lanlatix.frame.dot.NormalDot
import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.unified.AppGameType
import com.lanlatix.weparty.module.room.datasource.local.RoomLocalService

object GameRedPointManager {

    /**
     * The dot is created on the first getGameEntranceDot call, and its init runs refresh, so it
     * starts in step with the stored flags.
     */
    private val roomGameEntranceRedDot = lazy { GameEntranceDot() }

    fun isRedPointShown(gameType: GameEntranceType): Boolean {
        return RoomLocalService.instance.shouldShowGameNew(gameType)
    }

    fun setRedPoint(gameType: GameEntranceType, shown: Boolean) {
        RoomLocalService.instance.setGameNewShown(gameType, shown)
        getGameEntranceDot().refresh()
    }

    class GameEntranceDot : Dot(ArrayList(), "GameEntranceDot") {
        init {
            refresh()
        }

        // The dot is shown while any game with an entrance still has its "new" flag set.
        fun refresh() {
            val showDot = AppGameType.gameTypes().any {
                it.entranceType?.let { type -> RoomLocalService.instance.shouldShowGameNew(type) } == true
            }
            show(NormalDot(showDot))
        }
    }

    fun getGameEntranceDot() = roomGameEntranceRedDot.value
}
