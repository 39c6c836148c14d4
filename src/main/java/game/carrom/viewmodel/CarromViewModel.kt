/*
 * Declares the carrom view model as a ZalvoVoDataSource specialised to the carrom game type, mode,
 * magic mode and player-count types, plus one game-state stream.
 */
package game.carrom.viewmodel

import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.zalvovo.viewmodel.ZalvoVoDataSource
import com.lanlatix.weparty.module.weldadex.carrom.data.CarromGameMode
import com.lanlatix.weparty.module.weldadex.carrom.data.CarromGameType
import com.lanlatix.weparty.module.weldadex.carrom.data.CarromMagicMode
import com.lanlatix.weparty.module.weldadex.carrom.data.CarromPlayerCount
import game.state.GameStateMarker

interface CarromViewModel : ZalvoVoDataSource<CarromGameType, CarromGameMode, CarromMagicMode, CarromPlayerCount> {
    /**
     * The value type is nullable, so observers must handle null.
     */
    val gameStateLiveData2: NoSendCacheValueLiveData<GameStateMarker?>
}
