/*
 * Keeps a dot in step with ProfileModule. It shows a NormalDot built with true when the profile is
 * editable and with false otherwise. This is evaluated on creation and again on kick-out.
 */
package com.lanlatix.weparty.module.profile.dot

import com.lanlatix.frame.dot.Dot
import com.lanlatix.frame.dot.NormalDot
import com.lanlatix.weparty.module.account.AccountListener
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.profile.ProfileModule

class VideoPermissionDot : Dot(ArrayList(), "VideoPermissionDot"), AccountListener {
    init {
        AccountModule.addListener(this)
        // observeForever has no lifecycle owner, so this stays attached; each time the dot turns
        // invisible it calls setProfileVisible(false).
        entityLiveData.observeForever {
            if (!it.visible) {
                ProfileModule.setProfileVisible(false)
            }
        }
        refreshVideoPermissionState()
    }

    private fun refreshVideoPermissionState() {
        if (ProfileModule.isProfileEditable()) {
            show(NormalDot(true))
        } else {
            show(NormalDot(false))
        }
    }

    override fun onKickedOut() {
        refreshVideoPermissionState()
    }
}
