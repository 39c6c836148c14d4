/*
 * Exposes the carrom feature as an ICarromService by forwarding each call to the service returned
 * by getService. emptyService provides an implementation in which every call returns null, or a
 * Failure carrying AABModuleNotInitError for fetchGameState.
 */
package com.lanlatix.weparty.module.weldadex.carrom

import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.frame.base.Result2
import game.carrom.viewmodel.CarromViewModel

object CarromModule : BaseDynamicModule<ICarromService>(ICarromService::class), ICarromService {
    override fun getFeatureName(): String = "carrom"

    override fun emptyService(): ICarromService = object : ICarromService {
        override fun getService(): ICarromService? = null

        override fun createViewModel(owner: ViewModelStoreOwner): CarromViewModel? = null

        override suspend fun fetchGameState(sessionId: String, id: Long): Result2<*> = Result2.Failure(AABModuleNotInitError())
    }

    override fun createViewModel(owner: ViewModelStoreOwner): CarromViewModel? {
        return getService().createViewModel(owner)
    }

    override suspend fun fetchGameState(sessionId: String, id: Long): Result2<*> {
        return getService().fetchGameState(sessionId, id)
    }
}
