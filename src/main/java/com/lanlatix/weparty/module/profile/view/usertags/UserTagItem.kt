/*
 * Profile tag chips are modelled here, one nested subclass per kind of tag. Most subclasses wrap a
 * UserInfo; RoomMemberLevelTag holds level fields instead. isVisible asks the matching label
 * view's static check whether the chip has anything to draw. areItemsTheSame matches on subclass
 * plus uid, except where noted below. areContentsTheSame compares only the fields each chip
 * renders, so unrelated UserInfo changes do not force a rebind. The base class falls back to
 * ListItemDiffs defaults, and CountryTag is the only subclass here that supplies its own fixed
 * layoutParams.
 */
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

open class UserTagItem @JvmOverloads constructor(
    var layoutParams: RecyclerView.LayoutParams? = null
) : DiffableItem {
    // Whether the tag has anything to show for its data.
    internal open fun isVisible(): Boolean = true

    /**
     * LineBreakTag is the only subclass here that does not override this, so it is the only one
     * that reaches the shared default.
     */
    override fun areContentsTheSame(newItem: Any): Boolean {
        return ListItemDiffs.areContentsTheSameDefault(this, newItem)
    }

    /**
     * Every subclass overrides this, so the shared default applies only to plain UserTagItem
     * instances.
     */
    override fun areItemsTheSame(newItem: Any): Boolean {
        return ListItemDiffs.areItemsTheSameDefault(this, newItem)
    }

    /**
     * No subclass overrides this, so every change payload comes from the shared default.
     */
    override fun getChangePayload(oldItem: Any, newItem: Any): Any {
        return ListItemDiffs.getChangePayloadDefault(this, oldItem, newItem)
    }

    /**
     * isOnlySex is not read by isVisible or either diff method here; as a data class property it
     * only affects equals, hashCode and copy.
     */
    data class GenderTag(val userInfo: UserInfo, val isOnlySex: Boolean = false) : UserTagItem() {
        override fun isVisible(): Boolean {
            return UserSexView.isValidSex(userInfo.gender)
        }

        /**
         * Only gender and birthday count as content. A change to isOnlySex or to any other UserInfo
         * field does not make the contents differ.
         */
        override fun areContentsTheSame(newItem: Any): Boolean {
            return newItem is GenderTag
                && userInfo.gender == newItem.userInfo.gender
                && userInfo.birthday == newItem.userInfo.birthday
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            // Identity is the user, so a new GenderTag for the same uid updates in place rather
            // than being removed and inserted.
            return newItem is GenderTag && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class CharmTag(val userInfo: UserInfo) : UserTagItem() {
        override fun isVisible(): Boolean {
            // charmLevel is null when commonConfigInfo is missing. The contents check below then
            // treats two missing configs as equal.
            return CharmLevelView.hasLevelIcon(userInfo.commonConfigInfo?.charmLevel)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            return newItem is CharmTag
                && userInfo.commonConfigInfo?.charmLevel == newItem.userInfo.commonConfigInfo?.charmLevel
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is CharmTag && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class WealthTag(val userInfo: UserInfo) : UserTagItem() {
        override fun isVisible(): Boolean {
            return UserWealthLevelView.isValidLevel(userInfo.level)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            return newItem is WealthTag && userInfo.level == newItem.userInfo.level
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is WealthTag && userInfo.uid == newItem.userInfo.uid
        }
    }

    /**
     * The same user can appear as a badge or a label depending on isShowBadge, while both forms
     * still match as the same item by uid.
     */
    data class NobleTag(val userInfo: UserInfo, val isShowBadge: Boolean = true) : UserTagItem() {
        /**
         * isShowBadge picks which check applies: the badge view's rule when true, the label view's
         * rule when false.
         */
        override fun isVisible(): Boolean {
            return if (isShowBadge) NobleBadgeView.isNoble(userInfo) else NobleLabelView.shouldShow(
                userInfo
            )
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            // isShowBadge is compared too, because flipping it switches between badge and label
            // without any change to nobleLevel.
            return newItem is NobleTag && userInfo.getNobleLevel() == newItem.userInfo.getNobleLevel() && isShowBadge == newItem.isShowBadge
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is NobleTag && userInfo.uid == newItem.userInfo.uid
        }
    }

    /**
     * Visibility is delegated to the view with the whole UserInfo, while contents compare only the
     * orientationActivityTag field.
     */
    data class OrientationActivityNewUserTag(val userInfo: UserInfo) : UserTagItem() {
        override fun isVisible(): Boolean {
            return OrientationActivityNewUserView.shouldShow(userInfo)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            return newItem is OrientationActivityNewUserTag && userInfo.commonConfigInfo?.orientationActivityTag == newItem.userInfo.commonConfigInfo?.orientationActivityTag
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is OrientationActivityNewUserTag && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class OfficialTag(val userInfo: UserInfo) : UserTagItem() {
        override fun isVisible(): Boolean {
            return OfficialLabelView.isOfficialUser(userInfo)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            // Contents follow isOfficial(), the same flag the view's isOfficialUser check is given
            // UserInfo to evaluate.
            return newItem is OfficialTag && userInfo.isOfficial() == newItem.userInfo.isOfficial()
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is OfficialTag && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class MerchantTag(val userInfo: UserInfo) : UserTagItem() {
        override fun isVisible(): Boolean {
            return MerchantLabelView.isValidMerchantType(userInfo.merchantType)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            return newItem is MerchantTag && userInfo.merchantType == newItem.userInfo.merchantType
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is MerchantTag && userInfo.uid == newItem.userInfo.uid
        }
    }

    /**
     * isExclude tells this tag to step aside when an SVip label would be shown for the same user.
     */
    data class VipRechargeTag(val userInfo: UserInfo, val isExclude: Boolean) : UserTagItem() {
        override fun isVisible(): Boolean {
            // When excluded, the recharge label gives way to a visible SVip label.
            if (isExclude) {
                if (UserSVipLevelView.shouldShow(userInfo.getSVipLevel())) {
                    return false
                }
            }
            // Example: with isExclude true and an SVip level that UserSVipLevelView shows, the
            // method returns false before this line. With isExclude false, only the recharge
            // level's label URL decides.
            return VipRechargeLabelView.hasNewLabelUrl(userInfo.getVipRechargeLevel())
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            // Contents cover isExclude and vipRechargeLevel only. sVipLevel, which visibility also
            // reads when isExclude is set, is not compared.
            return newItem is VipRechargeTag && isExclude == newItem.isExclude && userInfo.getVipRechargeLevel() == newItem.userInfo.getVipRechargeLevel()
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is VipRechargeTag && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class SVipTag(val userInfo: UserInfo) : UserTagItem() {
        override fun isVisible(): Boolean {
            return UserSVipLevelView.shouldShow(userInfo.getSVipLevel())
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            return newItem is SVipTag && userInfo.getSVipLevel() == newItem.userInfo.getSVipLevel()
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is SVipTag && userInfo.uid == newItem.userInfo.uid
        }
    }

    /**
     * userInfo is a var here, unlike most siblings, so it can be reassigned after the item is
     * built.
     */
    data class NewUserTag(var userInfo: UserInfo) : UserTagItem() {
        override fun isVisible(): Boolean {
            return NewUserView.isNewUser(userInfo)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            return newItem is NewUserTag && userInfo.commonConfigInfo?.newbie == newItem.userInfo.commonConfigInfo?.newbie
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is NewUserTag && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class CustomerServiceTag(val userInfo: UserInfo? = null) : UserTagItem() {
        override fun isVisible(): Boolean {
            // Visibility ignores userInfo entirely and depends only on the view's availability
            // check.
            return CustomerServiceLabelView.isAvailable()
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            // Always true, so once matched as the same item, this chip is never rebound for a
            // content change.
            return true
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            // With no userInfo on either side both uids are null, so two default-constructed tags
            // match as the same item.
            return newItem is CustomerServiceTag && userInfo?.uid == newItem.userInfo?.uid
        }
    }

    data class VipCustomerServiceTag(val userInfo: UserInfo? = null) : UserTagItem() {
        override fun isVisible(): Boolean {
            return VipCustomerServiceLabelView.isAvailable()
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            // Always true, so a matched item is never treated as changed.
            return true
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is VipCustomerServiceTag && userInfo?.uid == newItem.userInfo?.uid
        }
    }

    /**
     * self and frozen feed visibility, but only level and frozen are compared as contents; a
     * change to self alone counts as no change.
     */
    data class RoomMemberLevelTag(val level: Int, val self: Boolean, val frozen: Boolean) : UserTagItem() {
        override fun isVisible(): Boolean {
            return RoomMemberLevelView.shouldShow(level, self, frozen)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            return newItem is RoomMemberLevelTag && level == newItem.level && frozen == newItem.frozen
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            // Any two RoomMemberLevelTag instances count as the same item, since there is no uid
            // to match on.
            return newItem is RoomMemberLevelTag
        }
    }

    /**
     * Fixes the chip to a 16 by 16 size, with each dimension converted through scaleIntPx.
     */
    data class CountryTag(val userInfo: UserInfo) : UserTagItem(RecyclerView.LayoutParams(16.scaleIntPx(), 16.scaleIntPx())) {
        override fun isVisible(): Boolean {
            // run puts UserCountryView in scope so its hasCountryInfo extension on UserInfo can be
            // called.
            return UserCountryView.run { userInfo.hasCountryInfo() }
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            // Both flag and country are compared, so a change to either one rebinds the chip.
            return newItem is CountryTag && userInfo.flag == newItem.userInfo.flag && userInfo.country == newItem.userInfo.country
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is CountryTag && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class ChatAchievementTag(val userInfo: UserInfo) : UserTagItem() {
        override fun isVisible(): Boolean {
            // identityType is null when either commonConfigInfo or chatAchievement is missing.
            // That null is passed straight to the view's check.
            return ChatAchievementView.isIdentityType(userInfo.commonConfigInfo?.chatAchievement?.identityType)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            return newItem is ChatAchievementTag && userInfo.commonConfigInfo?.chatAchievement?.identityType == newItem.userInfo.commonConfigInfo?.chatAchievement?.identityType
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is ChatAchievementTag && userInfo.uid == newItem.userInfo.uid
        }
    }

    /**
     * Without an isVisible override this tag is always visible, and its contents use the
     * ListItemDiffs default.
     */
    data class LineBreakTag(val userInfo: UserInfo? = null) : UserTagItem() {
        override fun areItemsTheSame(newItem: Any): Boolean {
            // Matches any other LineBreakTag regardless of userInfo, so break markers are not told
            // apart by user.
            return newItem is LineBreakTag
        }
    }

    data class FamilyRoleTag(val userInfo: UserInfo) : UserTagItem() {
        override fun isVisible(): Boolean {
            return FamilyRoleTagView.hasFamilyRole(userInfo)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            // The whole familyMemberInfo object is compared with equals, so any field change in it
            // counts as new contents.
            return newItem is FamilyRoleTag && userInfo.familyMemberInfo == newItem.userInfo.familyMemberInfo
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is FamilyRoleTag && userInfo.uid == newItem.userInfo.uid
        }
    }

    /**
     * No visibility override, so this tag is always visible, and its contents never differ.
     */
    data class FamilyAdminTag(val userInfo: UserInfo) : UserTagItem() {
        override fun areContentsTheSame(newItem: Any): Boolean {
            return true
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is FamilyAdminTag && userInfo.uid == newItem.userInfo.uid
        }
    }

    /**
     * Same pattern as FamilyAdminTag: always visible, and content always unchanged.
     */
    data class FamilyOwnerTag(val userInfo: UserInfo) : UserTagItem() {
        override fun areContentsTheSame(newItem: Any): Boolean {
            return true
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is FamilyOwnerTag && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class FamilyNewcomerTag(val userInfo: UserInfo) : UserTagItem() {
        override fun isVisible(): Boolean {
            return FamilyNewcomerView.isNewMember(userInfo)
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            // isNew() becomes null when familyMemberInfo is missing, so null and false compare as
            // different contents.
            return newItem is FamilyNewcomerTag && userInfo.familyMemberInfo?.isNew() == newItem.userInfo.familyMemberInfo?.isNew()
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is FamilyNewcomerTag && userInfo.uid == newItem.userInfo.uid
        }
    }

    data class RealAuthTag(
        var userInfo: UserInfo
    ) : UserTagItem() {

        override fun isVisible(): Boolean {
            // Looks up the real-auth entry in the config map and converts it. The safe cast yields
            // null when the entry is missing or converts to some other type.
            val realAutInfo = userInfo.commonConfigInfo?.userConfigValue?.get(UserConfigType.USER_REAL_AUTH.type)
                ?.convertToUserConfigContent() as? UserCertificationInfo

            // && binds tighter than ||, so this reads as non-null and avatar certified, or
            // non-null and gender certified. Either certification alone shows the tag.
            return realAutInfo != null && realAutInfo.isAvatarCertified() || realAutInfo != null && realAutInfo.isGenderCertified()
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            if (newItem !is RealAuthTag) return false
            // The raw config entries are compared rather than the converted certification objects,
            // so any change to the stored entry counts as new contents.
            val oldValue =
                userInfo.commonConfigInfo?.userConfigValue?.get(UserConfigType.USER_REAL_AUTH.type)
            val newValue =
                newItem.userInfo.commonConfigInfo?.userConfigValue?.get(UserConfigType.USER_REAL_AUTH.type)
            return oldValue == newValue
        }

        override fun areItemsTheSame(newItem: Any): Boolean {
            return newItem is RealAuthTag &&
                    userInfo.uid == newItem.userInfo.uid
        }
    }

    data class RoomGuideTag(
        val userInfo: UserInfo
    ) : UserTagItem() {

        override fun isVisible(): Boolean {
            val roomGuide = userInfo.roomGuide
            // Both a non-null roomGuide and hasTag() are needed; a guide with no tag stays hidden.
            return roomGuide != null && roomGuide.hasTag()
        }

        override fun areContentsTheSame(newItem: Any): Boolean {
            // tagId and expireTs are both compared, so a renewed expiry with the same tag still
            // rebinds the chip.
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
