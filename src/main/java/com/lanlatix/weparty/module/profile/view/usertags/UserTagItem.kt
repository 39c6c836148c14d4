package com.lanlatix.weparty.module.profile.view.usertags

import androidx.recyclerview.widget.RecyclerView
import app.diff.DiffableItem
import app.diff.ListItemDiffs
import com.lanlatix.weparty.commonui.ext.scaleIntPx
import com.lanlatix.weparty.module.level.label.CharmLevelView
import com.lanlatix.weparty.module.level.label.ChatAchievementView
import com.lanlatix.weparty.module.level.label.CustomerServiceLabelView
import com.lanlatix.weparty.module.level.label.FamilyNewcomerView
import com.lanlatix.weparty.module.level.label.FamilyRoleTagView
import com.lanlatix.weparty.module.level.label.NewUserView
import com.lanlatix.weparty.module.level.label.NobleBadgeView
import com.lanlatix.weparty.module.level.label.NobleLabelView
import com.lanlatix.weparty.module.level.label.OrientationActivityNewUserView
import com.lanlatix.weparty.module.level.label.RoomMemberLevelView
import com.lanlatix.weparty.module.level.label.UserSVipLevelView
import com.lanlatix.weparty.module.level.label.UserSexView
import com.lanlatix.weparty.module.level.label.UserWealthLevelView
import com.lanlatix.weparty.module.level.label.VipCustomerServiceLabelView
import com.lanlatix.weparty.module.level.label.VipRechargeLabelView
import com.lanlatix.weparty.module.profile.data.UserCertificationInfo
import com.lanlatix.weparty.module.profile.data.UserConfigType
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.view.MerchantLabelView
import com.lanlatix.weparty.module.profile.view.OfficialLabelView
import com.lanlatix.weparty.module.profile.view.UserCountryView

/**
 * Base item for the user tag list. Each subtype decides its own visibility and diff rules.
 * layoutParams stays null unless a subtype passes a fixed size, as Country does.
 */
open class UserTagItem @JvmOverloads constructor(
    var layoutParams: RecyclerView.LayoutParams? = null
) : DiffableItem {
    // Whether the tag has anything to show for its data.
    internal open fun isVisible(): Boolean = true

    /**
     * Subtypes without their own diff rules fall back to these ListItemDiffs defaults.
     */
    override fun areContentsTheSame(newItem: Any): Boolean {
        return ListItemDiffs.areContentsTheSameDefault(this, newItem)
    }

    override fun areItemsTheSame(newItem: Any): Boolean {
        return ListItemDiffs.areItemsTheSameDefault(this, newItem)
    }

    override fun getChangePayload(oldItem: Any, newItem: Any): Any? {
        return ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)
    }

    data class Gender(val userInfo: UserInfo, val onlySex: Boolean = false) : UserTagItem() {
        override fun isVisible(): Boolean {
            return UserSexView.shouldShow(userInfo.gender)
        }

        /**
         * Only gender and birthday count as content. A change to onlySex or to any other UserInfo
         * field does not make the contents differ.
         */
        override fun areContentsTheSame(newItem: Any): Boolean {
            return newItem is Gender
                && userInfo.gender == newItem.userInfo.gender
                && userInfo.birthday == newItem.userInfo.birthday
        }

        /**
         * Identity is the user's uid, so tags of the same kind for the same user are treated as
         * one item across updates.
         */
        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is Gender && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class Charm(val userInfo: UserInfo) : UserTagItem() {
        override fun isVisible(): Boolean {
            return CharmLevelView.hasLevelIcon(userInfo.commonConfigInfo?.charmLevel)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            return newItem is Charm
                && userInfo.commonConfigInfo?.charmLevel == newItem.userInfo.commonConfigInfo?.charmLevel
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is Charm && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class Wealth(val userInfo: UserInfo) : UserTagItem() {
        override fun isVisible(): Boolean {
            return UserWealthLevelView.shouldShow(userInfo.level)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            return newItem is Wealth && userInfo.level == newItem.userInfo.level
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is Wealth && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class Noble(val userInfo: UserInfo, val showBadge: Boolean = true) : UserTagItem() {
        /**
         * showBadge picks which check applies: the badge view's rule when true, the label view's
         * rule when false.
         */
        override fun isVisible(): Boolean {
            return if (showBadge) NobleBadgeView.shouldShow(userInfo) else NobleLabelView.shouldShow(
                userInfo
            )
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            // showBadge is compared too, because flipping it switches between badge and label
            // without any change to nobleLevel.
            return newItem is Noble && userInfo.nobleLevel == newItem.userInfo.nobleLevel && showBadge == newItem.showBadge
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is Noble && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class OrientationActivityNewUser(val userInfo: UserInfo) : UserTagItem() {
        override fun isVisible(): Boolean {
            return OrientationActivityNewUserView.shouldShow(userInfo)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            return newItem is OrientationActivityNewUser && userInfo.commonConfigInfo?.orientationActivityTag == newItem.userInfo.commonConfigInfo?.orientationActivityTag
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is OrientationActivityNewUser && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class Official(val userInfo: UserInfo) : UserTagItem() {
        override fun isVisible(): Boolean {
            return OfficialLabelView.shouldShow(userInfo)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            return newItem is Official && userInfo.isOfficial == newItem.userInfo.isOfficial
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is Official && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class Merchant(val userInfo: UserInfo) : UserTagItem() {
        override fun isVisible(): Boolean {
            return MerchantLabelView.shouldShow(userInfo.merchantType)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            return newItem is Merchant && userInfo.merchantType == newItem.userInfo.merchantType
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is Merchant && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class VipRecharge(val userInfo: UserInfo, val exclude: Boolean) : UserTagItem() {
        override fun isVisible(): Boolean {
            // When excluded, the recharge label gives way to a visible SVip label.
            if (exclude) {
                if (UserSVipLevelView.shouldShow(userInfo.sVipLevel)) {
                    return false
                }
            }
            return VipRechargeLabelView.shouldShow(userInfo.vipRechargeLevel)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            // Contents cover exclude and vipRechargeLevel only. sVipLevel, which visibility also
            // reads when exclude is set, is not compared.
            return newItem is VipRecharge && exclude == newItem.exclude && userInfo.vipRechargeLevel == newItem.userInfo.vipRechargeLevel
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is VipRecharge && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class SVip(val userInfo: UserInfo) : UserTagItem() {
        override fun isVisible(): Boolean {
            return UserSVipLevelView.shouldShow(userInfo.sVipLevel)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            return newItem is SVip && userInfo.sVipLevel == newItem.userInfo.sVipLevel
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is SVip && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class NewUser(var userInfo: UserInfo) : UserTagItem() {
        override fun isVisible(): Boolean {
            return NewUserView.shouldShow(userInfo)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            return newItem is NewUser && userInfo.commonConfigInfo?.newbie == newItem.userInfo.commonConfigInfo?.newbie
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is NewUser && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class CustomerService(val userInfo: UserInfo? = null) : UserTagItem() {
        override fun isVisible(): Boolean {
            return CustomerServiceLabelView.shouldShow()
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            // Contents always match, so once the ids match this item is never treated as changed.
            return true
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            // Both userInfo values may be null. Two items with null userInfo then match, since
            // null uid equals null uid.
            return newItem is CustomerService && userInfo?.uid == newItem.userInfo?.uid
        }
    }

    data class VipCustomerService(val userInfo: UserInfo? = null) : UserTagItem() {
        override fun isVisible(): Boolean {
            return VipCustomerServiceLabelView.shouldShow()
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            // Contents always match, as for CustomerService; only the item id check can tell these
            // apart.
            return true
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is VipCustomerService && userInfo?.uid == newItem.userInfo?.uid
        }
    }

    data class RoomMemberLevel(val level: Int, val self: Boolean, val frozen: Boolean) : UserTagItem() {
        override fun isVisible(): Boolean {
            return RoomMemberLevelView.shouldShow(level, self, frozen)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            // self is used for visibility but is not part of the content check; only level and
            // frozen are.
            return newItem is RoomMemberLevel && level == newItem.level && frozen == newItem.frozen
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            // Any RoomMemberLevel matches any other, so a list holds at most one logical room
            // member level item.
            return newItem is RoomMemberLevel
        }
    }

    /**
     * Fixed 16 by 16 size, scaled to pixels by scaleIntPx before the layout params are built.
     */
    data class Country(val userInfo: UserInfo) : UserTagItem(RecyclerView.LayoutParams(16.scaleIntPx(), 16.scaleIntPx())) {
        override fun isVisible(): Boolean {
            return UserCountryView.shouldShow(userInfo)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            // Both flag and country are compared, so a change to either one rebinds the tag.
            return newItem is Country && userInfo.flag == newItem.userInfo.flag && userInfo.country == newItem.userInfo.country
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is Country && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class ChatAchievement(val userInfo: UserInfo) : UserTagItem() {
        override fun isVisible(): Boolean {
            return ChatAchievementView.isIdentityType(userInfo.commonConfigInfo?.chatAchievement?.identityType)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            return newItem is ChatAchievement && userInfo.commonConfigInfo?.chatAchievement?.identityType == newItem.userInfo.commonConfigInfo?.chatAchievement?.identityType
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is ChatAchievement && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class LineBreak(val userInfo: UserInfo? = null) : UserTagItem() {
        override fun areItemsTheSame(newItem: Any): Boolean {
            // Any LineBreak matches any other. Contents use the base default, and visibility is
            // always true.
            return newItem is LineBreak
        }
    }

    data class FamilyRole(val userInfo: UserInfo) : UserTagItem() {
        override fun isVisible(): Boolean {
            return FamilyRoleTagView.shouldShow(userInfo)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            return newItem is FamilyRole && userInfo.familyMemberInfo == newItem.userInfo.familyMemberInfo
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is FamilyRole && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class FamilyAdmin(val userInfo: UserInfo) : UserTagItem() {
        override fun areContentsTheSame(newItem: Any): Boolean {
            // Contents always match, so updates for the same uid never rebind this tag.
            return true
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is FamilyAdmin && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class FamilyOwner(val userInfo: UserInfo) : UserTagItem() {
        override fun areContentsTheSame(newItem: Any): Boolean {
            return true
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is FamilyOwner && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class FamilyNew(val userInfo: UserInfo) : UserTagItem() {
        override fun isVisible(): Boolean {
            return FamilyNewcomerView.shouldShow(userInfo)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            return newItem is FamilyNew && userInfo.familyMemberInfo?.isNew == newItem.userInfo.familyMemberInfo?.isNew
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is FamilyNew && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class Certification(
        var userInfo: UserInfo
    ) : UserTagItem() {

        override fun isVisible(): Boolean {
            // as? yields null when the USER_REAL_AUTH entry is missing or converts to some other
            // type, and both cases hide the tag.
            val realAutInfo = userInfo.commonConfigInfo?.userConfigValue?.get(UserConfigType.USER_REAL_AUTH.type)
                ?.convertToUserConfigContent() as? UserCertificationInfo

            // The tag shows when either the avatar or the gender is certified. The null checks
            // guard each side of the or.
            return realAutInfo != null && realAutInfo.isAvatarCertified || realAutInfo != null && realAutInfo.isGenderCertified
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            if (newItem !is Certification) return false
            val oldValue =
                userInfo.commonConfigInfo?.userConfigValue?.get(UserConfigType.USER_REAL_AUTH.type)
            val newValue =
                newItem.userInfo.commonConfigInfo?.userConfigValue?.get(UserConfigType.USER_REAL_AUTH.type)
            return oldValue == newValue
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is Certification &&
                    userInfo.uid == newItem.userInfo.uid
        }
    }

    data class RoomGuideTag(
        val userInfo: UserInfo
    ) : UserTagItem() {

        override fun isVisible(): Boolean {
            val roomGuide = userInfo.roomGuide
            // A missing roomGuide hides the tag, the same as one without a tag.
            return roomGuide != null && roomGuide.hasTag()
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            // expireTs is compared along with tagId, so a new expiry alone also counts as changed
            // content.
            return newItem is RoomGuideTag
                && userInfo.roomGuide?.tagId == newItem.userInfo.roomGuide?.tagId
                && userInfo.roomGuide?.expireTs == newItem.userInfo.roomGuide?.expireTs
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is RoomGuideTag &&
                    userInfo.uid == newItem.userInfo.uid
        }

    }
}
