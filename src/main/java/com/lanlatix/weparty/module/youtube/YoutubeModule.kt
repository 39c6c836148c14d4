/*
 * Exposes the youtube feature as a singleton that itself implements IYoutubeService and forwards
 * each call to the instance from the inherited getService(). Nothing is cached here, so every
 * call, including each read of maxKeyCount, asks getService() again.
 */
package com.lanlatix.weparty.module.youtube

import androidx.lifecycle.ViewModelStoreOwner
import app.viewmodel.LiveDataSource
import app.chat.base.ChatBase
import com.lanlatix.frame.aab.BaseDynamicModule

object YoutubeModule : BaseDynamicModule<IYoutubeService>(
    IYoutubeService::class
), IYoutubeService {

    override fun getFeatureName(): String = "youtube"

    override fun getYoutubePlayer(uid: Long, force: Boolean): ChatBase? {
        return getService().getYoutubePlayer(uid, force)
    }

    override fun release() {
        getService().release()
    }

    override fun getRoomStatus(roomId: Int): Int {
        return getService().getRoomStatus(roomId)
    }

    override val maxKeyCount: Int
        get() = getService().maxKeyCount

    override fun getYoutubeViewModel(viewModelStoreOwner: ViewModelStoreOwner): LiveDataSource? {
        return getService().getYoutubeViewModel(viewModelStoreOwner)
    }

    // Empty fallback service returning default values
    override fun createService(): IYoutubeService {
        // Returns no player and no view model, reports status 1 for every room, gives a key limit
        // of 10 and does nothing on release.
        return object : IYoutubeService {
            override fun getYoutubePlayer(uid: Long, force: Boolean): ChatBase? = null
            override fun getService(): IYoutubeService? = null
            override fun release() {}

            override fun getRoomStatus(roomId: Int): Int = 1

            override val maxKeyCount: Int
                get() = 10

            override fun getYoutubeViewModel(viewModelStoreOwner: ViewModelStoreOwner): LiveDataSource? = null
        }
    }
}
