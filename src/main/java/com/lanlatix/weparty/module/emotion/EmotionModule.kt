/*
 * A singleton facade for the emotion feature. It implements IEmotionService by forwarding every
 * call unchanged to getService() from its BaseDynamicModule base, including the suspend calls.
 * createService supplies EmptyEmotionService, whose methods return null, a Failure or do nothing.
 * Callers therefore use EmotionModule directly and never handle the service object themselves.
 */
package com.lanlatix.weparty.module.emotion

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.base.Result2
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import app.emotion.notify.SendEmotionNotify
import emotion.EmotionSender

object EmotionModule : BaseDynamicModule<IEmotionService>(IEmotionService::class), IEmotionService {

    /**
     * This is the feature name the dynamic module base is keyed by.
     */
    override fun getFeatureName(): String = "emotion"

    override suspend fun fetchEmotionPack(packId: Int): Result2<EmotionInfo> {
        // The result, failure included, is passed back exactly as the underlying service produces
        // it.
        return getService().fetchEmotionPack(packId)
    }

    override fun registerNotify(emotionNotify: SendEmotionNotify) {
        getService().registerNotify(emotionNotify)
    }

    override suspend fun getEmotionPath(info: EmotionInfo): String? {
        return getService().getEmotionPath(info)
    }

    override fun getEmotionName(emotionId: Int): String? {
        return getService().getEmotionName(emotionId)
    }

    override fun setEmotionEnabled(enabled: Boolean) {
        getService().setEmotionEnabled(enabled)
    }

    override fun clear() {
        getService().clear()
    }

    override fun observeEmotions(owner: LifecycleOwner): EmotionSender? {
        return getService().observeEmotions(owner)
    }

    override suspend fun getNotifyText(notify: SendEmotionNotify): String? {
        return getService().getNotifyText(notify)
    }

    override suspend fun getNotifyTitle(notify: SendEmotionNotify): String? {
        return getService().getNotifyTitle(notify)
    }

    override fun refresh() {
        getService().refresh()
    }

    override suspend fun getEmotionUrl(info: EmotionInfo, type: Int): String? {
        return getService().getEmotionUrl(info, type)
    }

    /**
     * The service created here is EmptyEmotionService, so calls routed to it yield null or an
     * AABModuleNotInitError failure rather than throwing.
     */
    override fun createService(): IEmotionService = EmptyEmotionService()
}
