/*
 * Shows a text-only tag naming a user's family role, owner or admin, with a matching background,
 * and hides itself when the user holds neither. bindUser decides visibility through hasFamilyRole
 * and then passes styling to bindRole.
 */
package com.lanlatix.weparty.module.level.label

import android.content.Context
import android.util.AttributeSet
import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.ext.setVisibleOrGone
import com.lanlatix.weparty.module.level.label.base.BaseCustomLabelView
import com.lanlatix.weparty.module.profile.data.UserInfo

class FamilyRoleTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseCustomLabelView(context, attrs) {

    init {
        setLabelStyle(LabelStyle.LABEL_TEXT)
    }

    /**
     * Only roles that get a tag; other members hide the view instead.
     */
    enum class FamilyRole() {
        FAMILY_OWNER, FAMILY_ADMIN
    }

    fun bindRole(role: FamilyRole) {
        when (role) {
            FamilyRole.FAMILY_OWNER -> {
                binding.labelText.text = ResourceHelper.getString(R.string.family_role_owner)
                binding.labelBackground.setBackgroundResource(R.drawable.family_role_owner_tag_bg)
            }

            FamilyRole.FAMILY_ADMIN -> {
                binding.labelText.text = ResourceHelper.getString(R.string.family_role_admin)
                binding.labelBackground.setBackgroundResource(R.drawable.family_role_admin_tag_bg)
            }
        }
    }

    fun bindUser(user: UserInfo?) {
        setVisibleOrGone(hasFamilyRole(user))
        val familyMemberInfo = user?.familyMemberInfo
        // Owner is checked first, so a member flagged both owner and admin gets the owner tag;
        // with no role, text and background keep their previous values under a gone view.
        if (familyMemberInfo?.isOwner == true) {
            bindRole(FamilyRole.FAMILY_OWNER)
        } else if (familyMemberInfo?.isAdmin == true) {
            bindRole(FamilyRole.FAMILY_ADMIN)
        }
    }

    companion object {
        fun hasFamilyRole(user: UserInfo?): Boolean {
            val familyMemberInfo = user?.familyMemberInfo
            return familyMemberInfo?.isOwner == true || familyMemberInfo?.isAdmin == true
        }
    }
}
