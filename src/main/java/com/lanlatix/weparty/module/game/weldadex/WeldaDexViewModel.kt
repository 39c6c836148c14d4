/*
 * Exposes WeldaDex item updates for each Game as LiveData, registering as a game event listener on
 * weldaDexManager for the view model's lifetime. Every create, update, start, end or close event
 * pushes its item info into that game's pre-created LiveData. Loading and lookups are handed to
 * the manager.
 */
package com.lanlatix.weparty.module.game.weldadex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.cocos.listener.GameEventListener
import app.game.entrance.WeldaDexItemInfo
import com.lanlatix.frame.mvvm.viewmodel.ScopedViewModel
import com.lanlatix.weparty.zalvovo.data.Game
import kotlinx.coroutines.launch

class WeldaDexViewModel : ScopedViewModel(), GameEventListener {
    /**
     * Filled once in init with one entry per Game.allGames(). Events for games missing from the
     * map are dropped by the ?. calls.
     */
    val liveDataByGame: HashMap<Game, LiveData<WeldaDexItemInfo>> = hashMapOf()

    init {
        weldaDexManager.addListener(this)
        Game.allGames().forEach {
            liveDataByGame[it] = MutableLiveData<WeldaDexItemInfo>()
        }
    }

    override fun onCleared() {
        super.onCleared()
        weldaDexManager.removeListener(this)
    }

    fun loadWeldaDexInfos() {
        coroutineScope.launch {
            weldaDexManager.loadWeldaDexInfos()
        }
    }

    fun getWeldaDexItem(game: Game?): WeldaDexItemInfo? =
        game?.let { weldaDexManager.getWeldaDexItemInfo(it) }

    override fun onGameCreate(game: Game, itemInfo: WeldaDexItemInfo) {
        liveDataByGame[game]?.send(itemInfo)
    }

    override fun onGameUpdate(game: Game, itemInfo: WeldaDexItemInfo) {
        liveDataByGame[game]?.send(itemInfo)
    }

    /**
     * Unlike the other callbacks, this one sends through coroutineScope.
     */
    override fun onGameStart(game: Game, itemInfo: WeldaDexItemInfo) {
        coroutineScope.launch {
            liveDataByGame[game]?.send(itemInfo)

        }
    }

    override fun onGameEnd(game: Game, itemInfo: WeldaDexItemInfo) {
        liveDataByGame[game]?.send(itemInfo)
    }

    override fun onGameClose(game: Game, itemInfo: WeldaDexItemInfo) {
        liveDataByGame[game]?.send(itemInfo)
    }
}
