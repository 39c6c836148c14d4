package com.lanlatix.weparty.zalvovo.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.zalvovo.data.GameRecoverFailData

interface GameLiveDataProvider {
    /**
     * Why the game could not recover its state (onGameRecoverFail), as BaseCocosWebGameViewModel sends it.
     */
    val gameStateLiveData: LiveData<GameRecoverFailData>
}
