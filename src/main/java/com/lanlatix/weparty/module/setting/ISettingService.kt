package com.lanlatix.weparty.module.setting

import androidx.lifecycle.SS5s5s_2
import com.lanlatix.frame.aab.DynamicService
import model.notify.ChatOfflineNotificationSetting

/**
 * fetchSettings is suspend and may return null, so call it from a coroutine and handle missing
 * settings.
 */
interface ISettingService : DynamicService<ISettingService> {

    /**
     * bind lifecycle owner
     */
    fun bindLifecycleOwner(owner: SS5s5s_2)

    /**
     * fetch chat offline notification settings
     */
    suspend fun fetchSettings(): ChatOfflineNotificationSetting?

    fun syncSettings()

    fun resetSettings()

    fun release()
}
