/*
 * Declares the settings service contract: binding a lifecycle owner, a suspending fetch of chat
 * offline notification settings that may return null, and sync, reset and release operations.
 */
package com.lanlatix.weparty.module.setting

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.DynamicService
import model.notify.ChatOfflineNotificationSetting

interface ISettingService : DynamicService<ISettingService> {

    /**
     * bind lifecycle owner
     */
    fun bindLifecycleOwner(owner: LifecycleOwner)

    /**
     * fetch chat offline notification settings
     */
    suspend fun fetchSettings(): ChatOfflineNotificationSetting?

    fun syncSettings()

    fun resetSettings()

    fun release()
}
