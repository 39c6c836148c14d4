/*
 * Shows an image for three chat achievement types, star, charmer and activist, and hides the view
 * for any other code.
 */
package com.lanlatix.weparty.module.level.label

import android.content.Context
import android.util.AttributeSet
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.module.level.label.base.BaseImageLabelView
import com.lanlatix.weparty.module.profile.data.UserChatAchievementIdentityType

class ChatAchievementView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseImageLabelView(context, attrs) {

    /**
     * The Long is cut with toInt, keeping only the low 32 bits, so 4294967297 compares as 1.
     */
    fun bindAchievement(achievement: Long?) {
        setVisibleOrGone(isIdentityType(achievement))
        // Null, TYPE_NONE and unmatched codes set no image, so a hidden view keeps whatever it
        // last showed.
        when (achievement?.toInt()) {
            UserChatAchievementIdentityType.TYPE_NONE.type -> {}
            UserChatAchievementIdentityType.TYPE_STAR.type -> {
                setImageResource(R.drawable.profile_chat_achievement_label_star_ic)
            }

            UserChatAchievementIdentityType.TYPE_CHARMER.type -> {
                setImageResource(R.drawable.profile_chat_achievement_label_charmer_simple_ic)
            }

            UserChatAchievementIdentityType.TYPE_ACTIVIST.type -> {
                setImageResource(R.drawable.profile_chat_achievement_label_activist_simple_ic)
            }
        }
    }

    companion object {

        /**
         * Must accept exactly the types bindAchievement draws, or a shown view could keep a stale
         * image.
         */
        fun isIdentityType(achievement: Long?): Boolean {
            return achievement?.toInt() == UserChatAchievementIdentityType.TYPE_STAR.type
                    || achievement?.toInt() == UserChatAchievementIdentityType.TYPE_CHARMER.type
                    || achievement?.toInt() == UserChatAchievementIdentityType.TYPE_ACTIVIST.type
        }
    }
}
