package com.lanlatix.weparty.module.weldadex.carrom

import androidx.lifecycle.S5s55SsSSS_2
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.frame.base.Result2
import game.carrom.viewmodel.CarromViewModel

interface ICarromService:DynamicService<ICarromService> {
    /**
     * May return null, as the empty service always does.
     */
    fun createViewModel(owner: S5s55SsSSS_2): CarromViewModel?

    suspend fun fetchGameState(sessionId: String, id: Long) : Result2<*>
}
