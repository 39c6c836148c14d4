/*
 * Shows a dot for the notification setting while SettingLocalService marks it as new. Once the dot
 * becomes visible, that mark is cleared.
 */
package com.lanlatix.weparty.module.profile.dot

import com.lanlatix.frame.dot.Dot
import com.lanlatix.frame.dot.NormalDot
import com.lanlatix.weparty.module.account.AccountListener
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.setting.datasource.local.SettingLocalService

internal class NotificationSettingDot : Dot(ArrayList(), "NotificationSettingDot"), AccountListener {

    init {
        AccountModule.addListener(this)
        entityLiveData.observeForever {
            if (it.visible) {
                SettingLocalService.showNotificationSettingNew = false
            }
        }
        updateDotValue()
    }

    private fun updateDotValue() {
        show(NormalDot(SettingLocalService.showNotificationSettingNew))
    }

    /**
     * After a kick-out, re-reads the stored flag so the dot reflects whatever value is stored at
     * that time.
     */
    override fun onKickedOut() {
        updateDotValue()
    }
}
