/*
 * Keeps a dot in step with whether the profile is loaded. It shows a NormalDot built with true
 * when it is and with false otherwise. This is evaluated on creation and again on kick-out.
 */
package com.lanlatix.weparty.module.profile.dot

import com.lanlatix.frame.dot.Dot
import com.lanlatix.frame.dot.NormalDot
import com.lanlatix.weparty.module.account.AccountListener
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.profile.ProfileModule

class VoicePermissionDot : Dot(ArrayList(), "VoicePermissionDot"), AccountListener {
    init {
        AccountModule.addListener(this)
        // Attached with no lifecycle owner; every time the dot becomes invisible it turns profile
        // auto-refresh off.
        entityLiveData.observeForever {
            if (!it.visible) {
                ProfileModule.setAutoRefresh(false)
            }
        }
        refreshVoicePermissionState()
    }

    private fun refreshVoicePermissionState() {
        if (ProfileModule.isProfileLoaded()) {
            show(NormalDot(true))
        } else {
            show(NormalDot(false))
        }
    }

    override fun onKickedOut() {
        refreshVoicePermissionState()
    }
}
