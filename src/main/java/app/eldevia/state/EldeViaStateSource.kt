/*
 * Read-only view of game state. Synchronous getters return the current game data, status and user
 * game infos keyed by Int, and the LiveData getters let observers follow changes.
 */
package app.eldevia.state

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.eldevia.data.EldeViaGameInfo
import com.lanlatix.weparty.module.eldevia.data.EldeViaGameStatus
import com.lanlatix.weparty.module.room.data.UserMicGameInfo
import socket.ApiResponse

interface EldeViaStateSource {
    /**
     * Returns null when there is no game data.
     */
    fun getGameData(): EldeViaGameInfo?

    // 游戏状态
    fun getGameStatus(): EldeViaGameStatus
    fun getEventLiveData(): LiveData<Result2<ApiResponse<Any>>>

    // 用户游戏信息
    fun getUserGameInfos(): Map<Int, UserMicGameInfo>

    // 状态回调
    fun getGameStatusLiveData(): LiveData<EldeViaGameStatus>
    fun getUserGameInfosLiveData(): LiveData<Map<Int, UserMicGameInfo>>
}
