/*
 * Exposes the game feature as a singleton: GameModule extends BaseDynamicModule and also
 * implements IGameService itself, forwarding every method IGameService declares unchanged to
 * getService() and returning its result. createService builds an anonymous implementation in which
 * each query yields null, false, an empty list or an empty map and each command does nothing,
 * ignoring every argument. getFeatureName is the one member that answers directly, with the fixed
 * name "game". Because the forwarding bodies add no logic, changing behaviour means changing the
 * service that getService() returns, not this object.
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
import com.lanlatix.frame.aab.BaseDynamicModule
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

object GameModule : BaseDynamicModule<IGameService>(IGameService::class), IGameService {
    /**
     * Holds no state, and each call creates a fresh anonymous instance that behaves the same as
     * any other.
     */
    override fun createService(): IGameService {
        return object : IGameService {

            /**
             * Returns null rather than a Result2, so callers must handle null as its own case,
             * apart from a false result.
             */
            override suspend fun checkGameAccess(request: ReceiveRewardReq): Result2<Boolean>? {
                return null
            }

            override suspend fun fetchRewardInfo(activityReward: ActivityRewardRequest): GameActivityRewardInfo? {
                return null
            }

            override fun getCurrentGameType(): GameType? {
                return null
            }

            /**
             * Empty on every call, so loops over the entrance types do nothing.
             */
            override fun getEntranceTypes(): List<GameEntranceType> {
                return emptyList()
            }

            override suspend fun fetchOutRoomGames(): List<OutRoomGameItem> {
                return emptyList()
            }

            override fun refreshGames() {
                // Nothing to do.
            }

            override fun createFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? {
                return null
            }

            override fun isGameEnabled(): Boolean {
                return false
            }

            /**
             * Returns null, so this implementation hands out no further service.
             */
            override fun getService(): IGameService? {
                return null
            }

            /**
             * The flag is discarded, so isGameEnabled still returns false afterwards.
             */
            override fun setGameEnabled(value: Boolean) {
                // Nothing to do.
            }

            override fun getGameViewModel(owner: LifecycleOwner): GameEntranceRepository? {
                return null
            }

            override fun isGameRunning(): Boolean {
                return false
            }

            override fun getGameSession(owner: LifecycleOwner): GameStateRepository? {
                return null
            }

            /**
             * All three arguments are ignored, and no game is opened for any type, mode or source.
             */
            override fun openGame(gameType: GameEntranceType, openMode: Boolean, source: LuckyGameSource) {
                // Nothing to do.
            }

            override fun getGameController(owner: LifecycleOwner): RedPacketRepository? {
                return null
            }

            override fun onRedPacketReceived(info: RedPacketInfo?) {
                // Nothing to do.
            }

            override suspend fun fetchAllGameDcs(): Map<DecorType, GameShowConfig> {
                return emptyMap()
            }

            /**
             * dcTypes and isForce are ignored: a request for two types with isForce true still
             * returns an empty map.
             */
            override suspend fun fetchGameDcsByType(
                dcTypes: List<DecorType>,
                isForce: Boolean
            ): Map<DecorType, GameShowConfig> {
                return emptyMap()
            }

            override fun getGameDcsByType(configType: DecorType): GameShowConfig? {
                return null
            }

            override fun getGameLoader(owner: LifecycleOwner): RouletteRepository? {
                return null
            }

            override fun getGameBridge(owner: LifecycleOwner): DailySignInRepository? {
                return null
            }

            override fun getGameRoomHelper(owner: LifecycleOwner): RocketController? {
                return null
            }

            /**
             * uids is ignored, so even a non-empty list yields null rather than a result.
             */
            override suspend fun fetchUserGameInfo(uids: List<Long>): UserGameLevelInfoResult? {
                return null
            }

            /**
             * Nothing is held here, so there is nothing to release, and repeated calls change
             * nothing.
             */
            override fun release() {
                // Nothing to do.
            }
        }
    }

    /**
     * getService() is used without a null check, so its return type here is non-null; every
     * forwarding member below follows the same pattern.
     */
    override fun getEntranceTypes(): List<GameEntranceType> {
        return getService().getEntranceTypes()
    }

    /**
     * Forwards release to the current service; GameModule keeps no state of its own to clear.
     */
    override fun release() {
        getService().release()
    }

    override fun getGameLoader(owner: LifecycleOwner): RouletteRepository? {
        return getService().getGameLoader(owner)
    }

    override fun getGameBridge(owner: LifecycleOwner): DailySignInRepository? {
        return getService().getGameBridge(owner)
    }

    /**
     * Returns the constant "game" directly instead of forwarding; it is the only such member
     * besides createService.
     */
    override fun getFeatureName(): String {
        return "game"
    }

    override fun getGameViewModel(owner: LifecycleOwner): GameEntranceRepository? {
        return getService().getGameViewModel(owner)
    }

    /**
     * GameModule adds no dispatcher switch, so the call runs in the caller's coroutine unless the
     * delegate itself changes context.
     */
    override suspend fun fetchRewardInfo(activityReward: ActivityRewardRequest): GameActivityRewardInfo? {
        return getService().fetchRewardInfo(activityReward)
    }

    override fun isGameRunning(): Boolean {
        return getService().isGameRunning()
    }

    override fun getCurrentGameType(): GameType? {
        return getService().getCurrentGameType()
    }

    override fun getGameSession(owner: LifecycleOwner): GameStateRepository? {
        return getService().getGameSession(owner)
    }

    override fun openGame(gameType: GameEntranceType, openMode: Boolean, source: LuckyGameSource) {
        getService().openGame(gameType, openMode, source)
    }

    /**
     * The parameter is named enable, matching IGameService, while the no-op implementation names
     * it value; named arguments follow the declaration of the static type used at the call.
     */
    override fun setGameEnabled(enable: Boolean) {
        getService().setGameEnabled(enable)
    }

    override fun getGameController(owner: LifecycleOwner): RedPacketRepository? {
        return getService().getGameController(owner)
    }

    override fun onRedPacketReceived(info: RedPacketInfo?) {
        getService().onRedPacketReceived(info)
    }

    override fun isGameEnabled(): Boolean {
        return getService().isGameEnabled()
    }

    override suspend fun fetchAllGameDcs(): Map<DecorType, GameShowConfig> {
        return getService().fetchAllGameDcs()
    }

    override suspend fun fetchGameDcsByType(
        dcTypes: List<DecorType>,
        isForce: Boolean
    ): Map<DecorType, GameShowConfig> {
        // Both arguments pass through unchanged, so what isForce does is decided entirely by the
        // delegate.
        return getService().fetchGameDcsByType(dcTypes, isForce)
    }

    override fun getGameDcsByType(configType: DecorType): GameShowConfig? {
        return getService().getGameDcsByType(configType)
    }

    override fun getGameRoomHelper(owner: LifecycleOwner): RocketController? {
        return getService().getGameRoomHelper(owner)
    }

    override suspend fun checkGameAccess(request: ReceiveRewardReq): Result2<Boolean>? {
        return getService().checkGameAccess(request)
    }

    override suspend fun fetchUserGameInfo(uids: List<Long>): UserGameLevelInfoResult? {
        return getService().fetchUserGameInfo(uids)
    }

    override suspend fun fetchOutRoomGames(): List<OutRoomGameItem> {
        return getService().fetchOutRoomGames()
    }

    override fun createFloatView(data: FloatWindowItem): BaseFloatView<out FloatWindowItem>? {
        return getService().createFloatView(data)
    }

    /**
     * Forwards with no return value; in the no-op implementation this does nothing.
     */
    override fun refreshGames() {
        getService().refreshGames()
    }
}
