/*
 * Describes a game screen's data source, adding to the recover-fail stream the LiveData for game
 * type and game mode, and a room status query for each round.
 */
package com.lanlatix.weparty.zalvovo.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import app.cocos.data.CocosViewData

interface ZalvoVoDataSource<GameType, GameMode, MagicMode, PlayerCount> : GameLiveDataProvider {
    val gameTypeLiveData: NoSendCacheValueLiveData<CocosViewData>

    val gameModeLiveData: NoSendCacheValueLiveData<CocosViewData>

    /**
     * The result comes back as a LiveData wrapping either the round's view data or an error.
     */
    fun getGameRoomStatus(roundId: Long): LiveData<Result2<CocosViewData>>
}
