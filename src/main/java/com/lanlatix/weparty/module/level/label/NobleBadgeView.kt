/*
 * Shows a noble badge image for a user whose noble level NobleLevelConfig accepts, and hides
 * itself otherwise.
 */
package com.lanlatix.weparty.module.level.label

import android.content.Context
import android.util.AttributeSet
import com.lanlatix.weparty.commonui.ext.setGone
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.module.level.label.base.BaseImageLabelView
import com.lanlatix.weparty.module.level.noble.NobleLevelConfig
import com.lanlatix.weparty.module.profile.data.UserInfo

class NobleBadgeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseImageLabelView(context, attrs) {

    fun bindUser(userInfo: UserInfo) {
        val nobleLevel = userInfo.getNobleLevel()
        val config = NobleLevelConfig.instance
        // Invalid levels hide the view before any image work.
        if (!config.isValidLevel(nobleLevel)) {
            setGone()
            return
        }
        // 先显示后设置图片
        setVisibleOrGone(true)
        val badgeResId = config.getBadgeResId(nobleLevel)
        // Android treats 0 as no resource, so a valid level without a badge ends gone.
        if (badgeResId != 0) {
            setImageResource(badgeResId)
        } else {
            // 隐藏回去
            setGone()
        }
    }

    companion object {
        /**
         * Tests level validity only, so it can be true for a level whose badge id is 0, which
         * bindUser hides.
         */
        fun isNoble(userInfo: UserInfo): Boolean {
            return NobleLevelConfig.instance.isValidLevel(userInfo.getNobleLevel())
        }
    }
}
