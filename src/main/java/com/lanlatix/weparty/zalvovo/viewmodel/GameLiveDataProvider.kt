package com.lanlatix.weparty.zalvovo.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.frame.base.Result2

interface GameLiveDataProvider {
    /**
     * The state is typed as Any, so observers must cast the payload.
     */
    val gameStateLiveData: LiveData<Result2<Any>>
}
