/*
 * Asynchronous avatar-frame lookup by user id, delivered as Result2<BaseDecor> to a callback.
 */
package app.profile

import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.profile.decorate.data.BaseDecor

internal interface AvatarFrameApi {
    fun getAvatarFrame(uid: Long, type: String?, result: (Result2<BaseDecor>) -> Unit)
}
