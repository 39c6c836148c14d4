/*
 * Declares the carrom feature's service contract: creating a CarromViewModel for a
 * ViewModelStoreOwner, and a suspending fetch of game state that returns a Result2.
 */
package com.lanlatix.weparty.module.weldadex.carrom

import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.frame.base.Result2
import game.carrom.viewmodel.CarromViewModel

interface ICarromService:DynamicService<ICarromService> {
    fun createViewModel(owner: ViewModelStoreOwner): CarromViewModel?

    suspend fun fetchGameState(sessionId: String, id: Long) : Result2<*>
}
