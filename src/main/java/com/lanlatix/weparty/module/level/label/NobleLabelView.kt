/*
 * Binds a UserInfo to a text-only label; NobleBadgeView.isNoble decides whether it is visible.
 */
package com.lanlatix.weparty.module.level.label

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.lanlatix.weparty.module.level.label.base.BaseCustomLabelView
import com.lanlatix.weparty.module.profile.data.UserInfo

/** The noble level as a text label, the badge's ([NobleBadgeView]) plain form; only for nobles. */
class NobleLabelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseCustomLabelView(context, attrs) {

    init {
        setLabelStyle(LabelStyle.LABEL_TEXT)
    }

    fun bindUserInfo(userInfo: UserInfo) {
        // The text is set even when the label is hidden, so "Lv.0" or any level may sit in a
        // hidden view.
        isVisible = shouldShow(userInfo)
        binding.labelText.text = "Lv.${userInfo.getNobleLevel()}"
    }

    companion object {
        /**
         * Static, so a caller can decide about the label without a view instance.
         */
        fun shouldShow(userInfo: UserInfo): Boolean = NobleBadgeView.isNoble(userInfo)
    }
}
