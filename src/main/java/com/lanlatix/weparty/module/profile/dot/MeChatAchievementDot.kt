/*
 * Drives the chat-achievement dot for the current account, registering for account events and
 * running both show checks on creation. Either check needs a logged-in user whose cached profile
 * is female or absent. The dot then shows while the persisted flag is false, or within a day of
 * the first achievement time. markAchievementShown records that time once; markAchievementRead
 * sets the flag, moves the time to -1 and hides the dot.
 */
package com.lanlatix.weparty.module.profile.dot

import com.lanlatix.frame.dot.Dot
import com.lanlatix.frame.dot.NormalDot
import com.lanlatix.weparty.module.account.AccountListener
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.profile.ProfileModule

class MeChatAchievementDot : Dot(ArrayList(), "MeChatAchievementDot"), AccountListener {
    init {
        AccountModule.addListener(this)
        showNewAchievementDot()
        showRecentAchievementDot()
    }

    /**
     * Re-runs the check before clearing the profile cache, so it still reads the cached user info.
     */
    override fun onKickedOut() {
        showNewAchievementDot()
        ProfileModule.clearProfileCache()
    }

    fun showNewAchievementDot() {
        if (!AccountModule.isLoggedIn()) return
        // The return inside let leaves the whole method; a null profile skips this check.
        ProfileModule.getCurrentUserInfo()?.let {
            if (!it.isFemale()) return
        }
        if (ChatAchievementLocalService.showChatAchievementDot) return
        show(NormalDot(true))
    }

    fun showRecentAchievementDot() {
        if (!AccountModule.isLoggedIn()) return
        ProfileModule.getCurrentUserInfo()?.let {
            if (!it.isFemale()) return
        }
        // Zero (never recorded) and -1 (read) both end here. Example: achieved at T shows at T+23h
        // but not at T+25h.
        val resetTs = ChatAchievementLocalService.firstAchievedTs.takeIf { it > 0L } ?: return
        // Only within 24 hours of the first achievement
        if (System.currentTimeMillis() - resetTs < 86_400_000L) {
            show(NormalDot(true))
        }
    }

    fun markAchievementRead() {
        ChatAchievementLocalService.showChatAchievementDot = true
        resetAchievementTimestamp()
        hide()
    }

    fun markAchievementShown() {
        ChatAchievementLocalService.also {
            // A value of -1 after a read also stops here, so the time is never recorded again and
            // the dot is not re-shown.
            if (it.firstAchievedTs != 0L) return
            it.firstAchievedTs = System.currentTimeMillis()
        }
        show(NormalDot(true))
    }

    fun resetAchievementTimestamp() {
        ChatAchievementLocalService.also {
            if (it.firstAchievedTs > 0L) {
                it.firstAchievedTs = -1L
            }
        }
    }
}
