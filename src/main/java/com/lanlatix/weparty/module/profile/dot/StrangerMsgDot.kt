/*
 * Shows a dot that follows whether the current user is verified. Profile decoration is switched
 * off whenever this dot becomes visible.
 */
package com.lanlatix.weparty.module.profile.dot

import com.lanlatix.frame.dot.Dot
import com.lanlatix.frame.dot.NormalDot
import com.lanlatix.weparty.module.account.AccountListener
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.profile.ProfileModule

internal class StrangerMsgDot : Dot(ArrayList(), "StrangerMsgDot"), AccountListener {

    init {
        AccountModule.addListener(this)
        entityLiveData.observeForever {
            if (it.visible) {
                // No flag guards this call, so it runs on every emission that reports visible, not
                // only the first.
                ProfileModule.setDecorationEnabled(false)
            }
        }
        updateDotValue()
    }

    private fun updateDotValue() {
        show(NormalDot(ProfileModule.isCurrentUserVerified()))
    }

    override fun onKickedOut() {
        updateDotValue()
    }
}
