/*
 * Draws a fixed family newcomer label at construction and offers a check for whether a user's
 * family membership is marked new.
 */
package com.lanlatix.weparty.module.level.label

import android.content.Context
import android.util.AttributeSet
import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.level.label.base.BaseCustomLabelView
import com.lanlatix.weparty.module.profile.data.UserInfo

class FamilyNewcomerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseCustomLabelView(context, attrs) {

    init {
        setIconResource(R.drawable.family_newcomer_ic)
        binding.labelBackground.setBackgroundResource(R.drawable.bg_family_new_member_tag)
        binding.labelText.text = ResourceHelper.getString(R.string.family_newcomer_tag)
        setLabelStyle(LabelStyle.LABEL_ICON_TEXT)
    }

    companion object {
        fun isNewMember(userInfo: UserInfo): Boolean {
            // A user with no familyMemberInfo yields false, because the null-safe call gives null
            // and only true passes the comparison.
            return userInfo.familyMemberInfo?.isNew() == true
        }
    }
}
