/*
 * Declares the game platform's suspend endpoints: starting a game, loading dashboard and coin
 * configuration, joining, inviting, kicking, exiting and closing room games, audience entry and
 * exit, and reading the player's current game. Each call returns a Result2 wrapping an
 * ApiResponse, so callers unwrap two layers. Action endpoints carry an untyped Any payload, while
 * start, dashboard, coin config and playing info return typed data. Every method suspends, so it
 * must be called from a coroutine.
 */
package app.zalvovo.api

import app.cocos.data.AudienceExitReq
import app.cocos.data.AudienceJoinReq
import app.cocos.data.ExitGameReq
import app.cocos.data.GameBetCoinsReq
import app.cocos.data.GameBetCoinsRes
import app.cocos.data.GameClosetReq
import app.cocos.data.GameDashboardReq
import app.cocos.data.GameDashboardRes
import app.cocos.data.GameStartReq
import app.cocos.data.RoomGameInviteReq
import app.cocos.data.RoomGameJoinReq
import app.cocos.data.RoomGameKickReq
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.zalvovo.data.GameConfigInfo
import com.lanlatix.weparty.zalvovo.data.PlayerGameInfo
import http.ApiPath
import http.Body
import http.CoreRequest
import http.GET
import socket.ApiResponse

interface ZalvoVoApi {
    /**
     * 开始游戏
     */
    @CoreRequest
    @ApiPath("gamePlatform/common/start")
    suspend fun startGame(
        @Body
        req: GameStartReq
    ): Result2<ApiResponse<GameConfigInfo>>

    /**
     * 游戏房页面配置
     */
    @CoreRequest
    @ApiPath("gamePlatform/common/dashboard")
    suspend fun getDashboard(
        @Body
        req: GameDashboardReq
    ): Result2<ApiResponse<GameDashboardRes>>

    /**
     * 加入房间游戏
     */
    @CoreRequest
    @ApiPath("gamePlatform/common/roomGame/join")
    suspend fun joinRoomGame(
        @Body
        req: RoomGameJoinReq
    ): Result2<ApiResponse<Any>>

    /**
     * 玩家离开游戏
     */
    @CoreRequest
    @ApiPath("gamePlatform/common/player/exit")
    suspend fun exitPlayerGame(
        @Body
        req: ExitGameReq
    ): Result2<ApiResponse<Any>>

    /**
     * 游戏内邀请
     */
    @CoreRequest
    @ApiPath("gamePlatform/common/roomGame/invite")
    suspend fun inviteToRoomGame(
        @Body
        req: RoomGameInviteReq
    ): Result2<ApiResponse<Any>>

    /**
     * 将用户踢出游戏
     */
    @CoreRequest
    @ApiPath("gamePlatform/common/roomGame/kick")
    suspend fun kickFromRoomGame(
        @Body
        req: RoomGameKickReq
    ): Result2<ApiResponse<Any>>

    /**
     * 关闭游戏
     */
    @CoreRequest
    @ApiPath("gamePlatform/common/roomGame/close")
    suspend fun closeRoomGame(
        @Body
        req: GameClosetReq
    ): Result2<ApiResponse<Any>>

    /**
     * 观众进入游戏
     */
    @CoreRequest
    @ApiPath("gamePlatform/common/audience/join")
    suspend fun joinAudience(
        @Body
        req: AudienceJoinReq
    ): Result2<ApiResponse<Any>>

    /**
     * 观众退出游戏
     */
    @CoreRequest
    @ApiPath("gamePlatform/common/audience/exit")
    suspend fun exitAudience(
        @Body
        req: AudienceExitReq
    ): Result2<ApiResponse<Any>>

    /**
     * 玩家当前游戏信息
     */
    @CoreRequest
    @GET("gamePlatform/player/playing_game_info")
    suspend fun getPlayingGameInfo(): Result2<ApiResponse<PlayerGameInfo>>

    /**
     * 游戏押注配置
     */
    @CoreRequest
    @ApiPath("gamePlatform/common/coin/config")
    suspend fun getCoinConfig(
        @Body
        req: GameBetCoinsReq
    ): Result2<ApiResponse<GameBetCoinsRes>>

}
