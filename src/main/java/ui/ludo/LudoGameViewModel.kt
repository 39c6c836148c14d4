/*
 * Ludo view model contract that fixes ZalvoVoDataSource's four type parameters to Ludo game type,
 * mode, magic mode and player count, and adds a stream of game state markers.
 */
package ui.ludo

import app.game.state.GamingStateMarker
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.zalvovo.viewmodel.ZalvoVoDataSource
import com.lanlatix.weparty.module.weldadex.ludo.data.LudoGameMode
import com.lanlatix.weparty.module.weldadex.ludo.data.LudoGameType
import com.lanlatix.weparty.module.weldadex.ludo.data.LudoMagicMode
import com.lanlatix.weparty.module.weldadex.ludo.data.LudoPlayerCount

interface LudoGameViewModel : ZalvoVoDataSource<LudoGameType, LudoGameMode, LudoMagicMode, LudoPlayerCount> {
    /**
     * Uses NoSendCacheValueLiveData, the same type as the activity view models' boolean flags.
     */
    val gameEvents: NoSendCacheValueLiveData<GamingStateMarker>
}
