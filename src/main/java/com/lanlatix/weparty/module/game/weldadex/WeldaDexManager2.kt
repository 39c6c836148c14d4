/*
 * Defines what WeldaDex managers must do: load item infos, look up one item per Game, and start a
 * game as a suspending call returning Result2.
 */
package com.lanlatix.weparty.module.game.weldadex

import app.cocos.listener.GameEventListener
import app.game.entrance.WeldaDexItemInfo
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.frame.IBaseFrame
import com.lanlatix.weparty.zalvovo.data.Game

interface WeldaDexManager2 : IBaseFrame<GameEventListener> {

    fun loadWeldaDexInfos()

    fun getWeldaDexItemInfo(game: Game): WeldaDexItemInfo?

    suspend fun startGame(game: Game): Result2<Any>
}
