/*
 * Shows a dot for chat restore until SettingPref records the restore message as seen. The dot
 * becoming visible records it as seen.
 */
package com.lanlatix.weparty.module.profile.dot

import com.lanlatix.frame.dot.Dot
import com.lanlatix.frame.dot.NormalDot
import com.lanlatix.weparty.module.account.AccountListener
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.setting.SettingPref

internal class RestoreChatDot : Dot(ArrayList(), "RestoreChatDot"), AccountListener {

    init {
        AccountModule.addListener(this)
        entityLiveData.observeForever {
            if (it.visible) {
                SettingPref.hasSeenRestoreMessage = true
            }
        }
        updateDotValue()
    }

    private fun updateDotValue() {
        // The flag is inverted, so the dot is on only while hasSeenRestoreMessage is false. Once
        // visibility sets the flag, the next updateDotValue call hides the dot.
        show(NormalDot(!SettingPref.hasSeenRestoreMessage))
    }

    override fun onKickedOut() {
        updateDotValue()
    }
}
