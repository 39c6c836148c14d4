/*
 * A placeholder IEmotionService for when the emotion feature has no real implementation. Lookups
 * return null, commands do nothing, and fetchEmotionPack reports an AABModuleNotInitError failure.
 */
package com.lanlatix.weparty.module.emotion

import androidx.lifecycle.LifecycleOwner
import app.emotion.notify.SendEmotionNotify
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import emotion.EmotionSender

class EmptyEmotionService : IEmotionService {

    /**
     * Returns no nested service, so nothing delegates further from here.
     */
    override fun getService(): IEmotionService? = null

    override suspend fun fetchEmotionPack(packId: Int): Result2<EmotionInfo> {
        // This is the only method that reports an error. Callers get a Failure value to handle,
        // not an exception.
        return Result2.Failure(AABModuleNotInitError())
    }

    override fun registerNotify(emotionNotify: SendEmotionNotify) {
        // no-op
    }

    override suspend fun getEmotionPath(info: EmotionInfo): String? {
        return null
    }

    override fun getEmotionName(emotionId: Int): String? {
        return null
    }

    override fun setEmotionEnabled(enabled: Boolean) {
        // no-op
    }

    override fun clear() {
        // no-op
    }

    /**
     * Returning null means callers get no EmotionSender to observe.
     */
    override fun observeEmotions(owner: LifecycleOwner): EmotionSender? = null

    override suspend fun getNotifyText(notify: SendEmotionNotify): String? {
        return null
    }

    override suspend fun getNotifyTitle(notify: SendEmotionNotify): String? {
        return null
    }

    override fun refresh() {
        // no-op
    }

    override suspend fun getEmotionUrl(info: EmotionInfo, type: Int): String? {
        return null
    }
}
