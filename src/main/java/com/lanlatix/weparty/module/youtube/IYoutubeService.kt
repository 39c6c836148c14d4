/*
 * Declares what the dynamically loaded youtube feature offers: a player looked up by uid, release,
 * per-room status, a key limit and a view model source.
 */
package com.lanlatix.weparty.module.youtube

import androidx.lifecycle.ViewModelStoreOwner
import app.viewmodel.LiveDataSource
import app.chat.base.ChatBase
import com.lanlatix.frame.aab.DynamicService

interface IYoutubeService : DynamicService<IYoutubeService> {

    fun getYoutubePlayer(uid: Long, force: Boolean): ChatBase?

    fun release()

    fun getRoomStatus(roomId: Int): Int

    val maxKeyCount: Int

    fun getYoutubeViewModel(viewModelStoreOwner: ViewModelStoreOwner): LiveDataSource?
}
