/*
 * Colors a mentioned user's text with the app's main color and keeps the UserInfo for that
 * mention.
 */
package com.lanlatix.weparty.module.message.conversation.extension

import android.text.style.ForegroundColorSpan
import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.profile.data.UserInfo

class MentionSpan (val userInfo: UserInfo) : ForegroundColorSpan(
    ResourceHelper.getColor(
        R.color.color_app_main
    )
) {
    /**
     * The text is the escaped character, then '@', the user's name and a trailing space.
     */
    fun getTextFormat(): String {
        return "\u200E@${userInfo.name} "
    }

}
