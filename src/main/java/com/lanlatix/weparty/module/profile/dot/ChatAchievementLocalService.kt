/*
 * Stores the chat-achievement state in app SharedPreferences named chat_achievement, supplying the
 * current user id as a string to the base class. It exposes two delegated properties: a dot flag
 * and a first-achieved timestamp.
 */
package com.lanlatix.weparty.module.profile.dot

import android.content.Context.MODE_PRIVATE
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.profile.ProfileModule
import storage.prefs.TypeDelegationPrefs

internal object ChatAchievementLocalService : TypeDelegationPrefs({
    AppUtil.getAppContext().getSharedPreferences("chat_achievement", MODE_PRIVATE)
}, { ProfileModule.getCurrentUserId().toString() }) {

    // The delegate is kept as a public val beside the property so callers can reach the key object
    // itself; the flag defaults to false.
    val showChatAchievementDotDelegate = PrefKey("key_show_chat_achievement_dot", false)
    var showChatAchievementDot by showChatAchievementDotDelegate

    // Reads as 0L until a timestamp has been stored.
    val firstAchievedTsDelegate = PrefKey("key_first_achieved_ts", 0L)
    var firstAchievedTs by firstAchievedTsDelegate

}
