/*
 * Sets up the shared custom label base as a fixed official badge, with its icon, background, text
 * and icon-plus-text style all applied once in init. The companion check only forwards to
 * UserInfo.isOfficial, so callers can decide whether to show the badge.
 */
package com.lanlatix.weparty.module.profile.view

import android.content.Context
import android.util.AttributeSet
import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.level.label.base.BaseCustomLabelView
import com.lanlatix.weparty.module.profile.data.UserInfo

class OfficialLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseCustomLabelView(context, attrs) {
    init {
        setIconResource(R.drawable.common_label_official_inside_ic)
        binding.labelContainer.setBackgroundResource(R.drawable.label_official_bg)
        binding.labelText.text = ResourceHelper.getString(R.string.commonui_official)
        setLabelStyle(LabelStyle.LABEL_ICON_TEXT)
    }

    companion object {
        fun isOfficialUser(userInfo: UserInfo): Boolean {
            return userInfo.isOfficial()
        }
    }
}
