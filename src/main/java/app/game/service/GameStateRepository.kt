/*
 * Declares read access to game room state: PK info, the game uid, player scores, result messages
 * and charm PK results.
 */
package app.game.service

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.game.data.MicCharmPKResult
import app.game.entrance.MicCharmPkInfo

import java.util.ArrayList

interface GameStateRepository {

    fun getGameRoomState(): NoSendCacheValueLiveData<MicCharmPkInfo>

    fun getGameUid(): NoSendCacheValueLiveData<Long>

    /**
     * Unlike its siblings, this returns a plain Boolean rather than an observable value.
     */
    fun isGameRunning(): Boolean

    /**
     * Gives one player's score. getScoreMap gives scores as a Long-to-Long map.
     */
    fun getPlayerScore(userId: Long): LiveData<Long>

    fun getScoreMap(): NoSendCacheValueLiveData<Map<Long, Long>>

    /**
     * 游戏结果消息
     */
    fun getGameResultResponse(): LiveData<Result2<Any>>

    fun getCharmPkResults(): NoSendCacheValueLiveData<ArrayList<MicCharmPKResult>>
}
