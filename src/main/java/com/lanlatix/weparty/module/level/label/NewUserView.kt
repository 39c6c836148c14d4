/*
 * Draws a fixed new-user label at construction and decides which users qualify for it.
 */
package com.lanlatix.weparty.module.level.label

import android.content.Context
import android.util.AttributeSet
import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.level.label.base.BaseCustomLabelView
import com.lanlatix.weparty.module.profile.data.UserInfo

class NewUserView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseCustomLabelView(context, attrs) {

    init {
        setIconResource(R.drawable.common_label_new_user_ic)
        binding.labelBackground.setBackgroundResource(R.drawable.label_new_user_bg)
        binding.labelText.text = ResourceHelper.getString(R.string.common_new)
        setLabelStyle(LabelStyle.LABEL_ICON_TEXT)
    }


    companion object {
        /**
         * True only when OrientationActivityNewUserView.checker rejects the user and
         * commonConfigInfo.newbie is true; a missing config counts as false, and the checker runs
         * first on every call.
         */
        fun isNewUser(userInfo: UserInfo): Boolean {
            return (!OrientationActivityNewUserView.checker.check(userInfo)
                    && (userInfo.commonConfigInfo?.newbie ?: false))
        }
    }
}
