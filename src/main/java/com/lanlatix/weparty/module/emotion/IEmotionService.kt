/*
 * Contract for the emotion feature, implemented by EmotionModule as a forwarder and by
 * EmptyEmotionService as a fallback.
 */
package com.lanlatix.weparty.module.emotion

import androidx.lifecycle.LifecycleOwner
import app.emotion.notify.SendEmotionNotify
import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import emotion.EmotionSender

/**
 * DynamicService is parameterised with this interface itself, which is why implementations
 * override getService() returning IEmotionService?.
 */
interface IEmotionService : DynamicService<IEmotionService> {

    /**
     * Result2 lets a failure such as AABModuleNotInitError reach the caller without an exception.
     */
    suspend fun fetchEmotionPack(packId: Int): Result2<EmotionInfo>

    fun registerNotify(emotionNotify: SendEmotionNotify)

    suspend fun getEmotionPath(info: EmotionInfo): String?

    fun getEmotionName(emotionId: Int): String?

    suspend fun getNotifyText(notify: SendEmotionNotify): String?

    suspend fun getNotifyTitle(notify: SendEmotionNotify): String?

    fun setEmotionEnabled(enabled: Boolean)

    fun clear()

    /**
     * This is nullable; the empty implementation returns null.
     */
    fun observeEmotions(owner: LifecycleOwner): EmotionSender?

    fun refresh()

    suspend fun getEmotionUrl(info: EmotionInfo, type: Int): String?
}
