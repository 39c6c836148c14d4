package app.uno.viewmodel

import app.game.model.GamingStateBase
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.zalvovo.viewmodel.ZalvoVoDataSource
import com.lanlatix.weparty.module.weldadex.uno.data.UnoGameMode
import com.lanlatix.weparty.module.weldadex.uno.data.UnoGameType
import com.lanlatix.weparty.module.weldadex.uno.data.UnoMagicMode
import com.lanlatix.weparty.module.weldadex.uno.data.UnoPlayerCount

/**
 * Binds the four ZalvoVoDataSource type parameters, in order, to the Uno game type, mode, magic
 * mode and player count.
 */
interface UnoViewModel : ZalvoVoDataSource<UnoGameType, UnoGameMode, UnoMagicMode, UnoPlayerCount> {

    // 游戏状态 LiveData
    val stateLiveData: NoSendCacheValueLiveData<GamingStateBase>
}
