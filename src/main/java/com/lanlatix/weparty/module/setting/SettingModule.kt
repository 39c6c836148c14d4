/*
 * Exposes settings as a single object that implements ISettingService and forwards every call to
 * the instance from getService(). createService() builds an instance whose fetchSettings returns
 * null and whose other four methods do nothing, so callers of fetchSettings must handle a null
 * result.
 */
package com.lanlatix.weparty.module.setting

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import model.notify.ChatOfflineNotificationSetting

object SettingModule : BaseDynamicModule<ISettingService>(ISettingService::class), ISettingService {

    override fun getFeatureName(): String {
        return "setting"
    }

    override fun createService(): ISettingService {
        return object : ISettingService {

            override suspend fun fetchSettings(): ChatOfflineNotificationSetting? {
                return null
            }

            override fun syncSettings() {}

            override fun bindLifecycleOwner(owner: LifecycleOwner) {}

            override fun resetSettings() {}

            override fun release() {}

        }
    }

    override fun bindLifecycleOwner(owner: LifecycleOwner) {
        getService().bindLifecycleOwner(owner)
    }

    /**
     * Suspends only as long as the delegated fetchSettings does; the createService() instance
     * returns null without suspending.
     */
    override suspend fun fetchSettings(): ChatOfflineNotificationSetting? {
        return getService().fetchSettings()
    }

    override fun syncSettings() {
        getService().syncSettings()
    }

    override fun resetSettings() {
        getService().resetSettings()
    }

    override fun release() {
        getService().release()
    }
}
