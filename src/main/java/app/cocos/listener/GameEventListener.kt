/*
 * Declares the game lifecycle callbacks a listener receives; each one is handed the Game together
 * with its WeldaDexItemInfo, and every listener is also a DnsFrameContext.
 */
package app.cocos.listener

import app.game.entrance.WeldaDexItemInfo
import com.lanlatix.frame.frame.DnsFrameContext
import com.lanlatix.weparty.zalvovo.data.Game

/**
 * 游戏相关的回调
 */
interface GameEventListener: DnsFrameContext {
    fun onGameCreate(game: Game, hubItem: WeldaDexItemInfo)
    fun onGameStart(game: Game, hubItem: WeldaDexItemInfo)
    fun onGameEnd(game: Game, hubItem: WeldaDexItemInfo)
    fun onGameUpdate(game: Game, hubItem: WeldaDexItemInfo)
    fun onGameClose(game: Game, hubItem: WeldaDexItemInfo)
}
