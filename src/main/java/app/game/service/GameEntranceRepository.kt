/*
 * Declares game entrance lookups: an availability flag per GameType, the list of entrance types,
 * and a map from DecorType to GameShowConfig.
 */
package app.game.service

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.data.GameType
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import app.game.entrance.GameShowConfig

/**
 * getGameEntranceTypes is suspend and returns a plain List, so it must run in a coroutine. The
 * other two return LiveData.
 */
interface GameEntranceRepository {

    /**
     * 游戏是否可用
     */
    fun isGameEnabled(gameType: GameType): LiveData<Result2<Boolean>>

    /**
     * 游戏入口种类
     */
    suspend fun getGameEntranceTypes(): List<GameEntranceType>

    /**
     * 各种类型装饰地图
     */
    fun getDecorConfigMap(): LiveData<Map<DecorType, GameShowConfig>>
}
