/*
 * Declares the contract of the game feature as a DynamicService parameterised by itself, which
 * GameModule implements both directly and through the object it builds. The methods fall into
 * suspend fetches that return data, null or empty collections, and synchronous getters for current
 * state or config. There are also commands that return nothing, and accessors that take a
 * LifecycleOwner and may return null.
 */
package com.lanlatix.weparty.module.game

import app.floatwindow.helper.FloatWindowItem
import app.game.entrance.ActivityRewardRequest
import app.game.entrance.GameShowConfig
import app.game.entrance.ReceiveRewardReq
import app.game.entrance.UserGameLevelInfoResult
import app.game.service.DailySignInRepository
import app.game.service.GameEntranceRepository
import app.game.service.GameStateRepository
import app.game.service.RedPacketRepository
import app.game.service.RouletteRepository
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.weparty.module.game.data.GameActivityRewardInfo
import com.lanlatix.weparty.module.game.data.GameEntranceType
import com.lanlatix.weparty.module.game.data.GameType
import com.lanlatix.weparty.module.game.data.OutRoomGameItem
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.module.room.data.RedPacketInfo
import com.lanlatix.weparty.url.LuckyGameSource
import rocket2.RocketController

/**
 * 游戏模块服务
 */
interface IGameService : DynamicService<IGameService> {

    /**
     * 获取活动奖励信息
     */
    suspend fun fetchRewardInfo(activityReward: ActivityRewardRequest): GameActivityRewardInfo?

    /**
     * 获取游戏类型
     */
    fun getCurrentGameType(): GameType?

    /**
     * 获取入口类型列表
     */
    fun getEntranceTypes(): List<GameEntranceType>

    /**
     * 获取房间外游戏列表
     */
    suspend fun fetchOutRoomGames(): List<OutRoomGameItem>

    /**
     * 刷新游戏
     */
    fun refreshGames()

    /**
     * 创建游戏浮窗
     */
    fun createFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>?

    /**
     * 游戏是否在运行中
     */
    fun isGameRunning(): Boolean

    /**
     * 是否开启游戏功能
     */
    fun isGameEnabled(): Boolean

    /**
     * 设置游戏开关
     * @param enable true为开启游戏开关，false为关闭游戏开关
     */
    fun setGameEnabled(enable: Boolean)

    /**
     * Returns the GameEntranceRepository tied to owner, or null when none is available; the no-op
     * implementation in GameModule always returns null.
     */
    fun getGameViewModel(owner: LifecycleOwner): GameEntranceRepository?

    fun getGameSession(owner: LifecycleOwner): GameStateRepository?

    /**
     * 打开游戏
     * @param source 入口来源
     */
    fun openGame(gameType: GameEntranceType, openMode: Boolean, source: LuckyGameSource)

    /**
     * Returns the RedPacketRepository tied to owner, or null; the result type is nullable for
     * every owner.
     */
    fun getGameController(owner: LifecycleOwner): RedPacketRepository?

    fun onRedPacketReceived(info: RedPacketInfo?)

    /**
     * Returns a map keyed by DecorType that may be empty, as in GameModule's no-op implementation,
     * so callers must handle a missing key.
     */
    suspend fun fetchAllGameDcs(): Map<DecorType, GameShowConfig>

    /**
     * Suspends, so it can only be called from a coroutine; the result is keyed by DecorType and
     * may lack some requested types.
     */
    suspend fun fetchGameDcsByType(dcTypes: List<DecorType>, isForce: Boolean): Map<DecorType, GameShowConfig>

    /**
     * Non-suspending lookup for a single DecorType that returns null when no config is present.
     */
    fun getGameDcsByType(configType: DecorType): GameShowConfig?

    fun getGameLoader(owner: LifecycleOwner): RouletteRepository?

    fun getGameBridge(owner: LifecycleOwner): DailySignInRepository?

    fun getGameRoomHelper(owner: LifecycleOwner): RocketController?

    /**
     * 校验游戏权限
     */
    suspend fun checkGameAccess(request: ReceiveRewardReq): Result2<Boolean>?

    /**
     * 用户的游戏等级信息
     */
    suspend fun fetchUserGameInfo(uids: List<Long>): UserGameLevelInfoResult?

    fun release()
}
