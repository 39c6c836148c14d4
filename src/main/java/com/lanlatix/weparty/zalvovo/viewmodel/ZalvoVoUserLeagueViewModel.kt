/*
 * Loads the user's game dashboard over the network and posts the outcome as a Result2 to the
 * LiveData the caller passes in. The API service is built from the app's network service on first
 * use. Each call launches a coroutine in viewModelScope, so a request still running is cancelled
 * when the ViewModel is cleared.
 */
package com.lanlatix.weparty.zalvovo.viewmodel

import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.base.Result2
import com.lanlatix.frame.base.createLazy
import com.lanlatix.frame.mvvm.livedata.SingleEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.ScopedViewModel
import com.lanlatix.frame.network.data.NetworkResultNullError
import com.lanlatix.weparty.App
import app.zalvovo.api.ZalvoVoApi
import app.cocos.data.GameDashboardReq
import app.cocos.data.GameDashboardRes
import kotlinx.coroutines.launch

class ZalvoVoUserLeagueViewModel : ScopedViewModel() {

    /**
     * The service is built only when the first request needs it, not when the ViewModel is
     * constructed.
     */
    private val commonGameHttpServiceLazy = createLazy {
        App.instance.networkService.createService(ZalvoVoApi::class.java)
    }

    private val commonGameHttpService: ZalvoVoApi
        get() = commonGameHttpServiceLazy.value

    fun getGameDashBoard(type: Int, liveData: SingleEventLiveData<Result2<GameDashboardRes>>) {
        viewModelScope.launch {
            when (val result = commonGameHttpService.getDashboard(GameDashboardReq(type))) {
                is Result2.Success -> {
                    val data = result.data.data
                    // A successful response without a data body is posted as a failure, so
                    // observers get non-null data on success.
                    if (data == null) {
                        liveData.postResult(Result2.Failure(NetworkResultNullError()))
                    } else {
                        liveData.postResult(Result2.Success(data))
                    }
                }
                is Result2.Failure -> {
                    liveData.postResult(Result2.Failure(result.error))
                }
            }
        }
    }
}
