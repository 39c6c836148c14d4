package com.lanlatix.weparty.module.level.label

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.level.label.base.BaseCustomLabelView
import com.lanlatix.weparty.module.profile.data.UserInfo

/**
 * The "new" label of users the orientation activity marked (orientationActivityTag); it takes the
 * place of [NewUserView] for them.
 */
class OrientationActivityNewUserView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseCustomLabelView(context, attrs) {

    init {
        setIconResource(R.drawable.common_label_new_user_ic)
        binding.labelBackground.setBackgroundResource(R.drawable.label_new_user_bg)
        binding.labelText.text = ResourceHelper.getString(R.string.common_new)
        setLabelStyle(LabelStyle.LABEL_ICON_TEXT)
    }

    /** Shows for a marked user, hides otherwise. */
    fun bindUserInfo(userInfo: UserInfo) {
        isVisible = shouldShow(userInfo)
    }

    fun interface Checker {
        fun check(userInfo: UserInfo): Boolean
    }

    companion object {
        val checker = Checker { it.commonConfigInfo?.orientationActivityTag == true }

        fun shouldShow(userInfo: UserInfo): Boolean = checker.check(userInfo)
    }
}
