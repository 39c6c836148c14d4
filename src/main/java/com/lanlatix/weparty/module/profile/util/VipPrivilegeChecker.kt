/*
 * Works out the lowest VIP recharge level that unlocks each privilege and checks whether a user
 * reaches it. A predicate picks one privilege flag from each config entry in LevelModule's map,
 * and the smallest level among the matching entries becomes the threshold. Checks for the current
 * user take the user from ProfileModule and compare that user's VIP recharge level with the
 * threshold.
 */
package com.lanlatix.weparty.module.profile.util

import com.lanlatix.weparty.module.level.LevelModule
import com.lanlatix.weparty.module.level.data.VipRechargeLevelConfig
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.data.UserInfo
import app.im.log.Logger

object VipPrivilegeChecker {
    val instance get() = this

    
    /**
     * 判断用户是否符合炫彩名称资格
     */
    fun isColorfulNameEligible(info: UserInfo?): Boolean {
        if (info == null) return false
        // An Int.MAX_VALUE threshold, meaning no level has the flag, makes every user ineligible.
        return info.getVipRechargeLevel() >= minColorFulNameLevel
    }

    /**
     * 获取所有vip炫彩名称等级限制最小的vip等级
     */
    val minColorFulNameLevel: Int by lazy {
        // Computed once on first access and then kept, so unlike hasVipPriorityColorfulName it
        // does not follow later config changes.
        findMinVipLevel { it.colorfulNickname }
    }

    /**
     * 当前用户是否有vip炫彩名称权益
     */
    fun hasVipPriorityColorfulName(): Boolean {
        return userMeetsVipMinLevel { it.colorfulNickname }
    }

    /**
     * 获取房间聊天室可发送图片的vip最小等级
     */
    fun getMinVipLevelForRoomChatImage(): Int {
        return getMinVipLevel { it.roomChatImage }
    }

    /**
     * 当前用户是否有vip房间聊天室图片权益
     */
    fun hasVipPriorityRoomChatImage(): Boolean {
        return userMeetsVipMinLevel { it.roomChatImage }
    }

    /**
     * 用户VIP等级是否满足该VIP等级推荐权益
     */
    fun userMeetsVipMinLevel(
        predicate: (VipRechargeLevelConfig) -> Boolean
    ): Boolean {
        val user = ProfileModule.instance.getCurrentUserInfo() ?: return false
        // For example, if the flag is set on levels 3, 4 and 5, the threshold is 3 and a level 2
        // user gets false; with no current user the result is also false.
        return user.getVipRechargeLevel() >= findMinVipLevel(predicate)
    }

    /**
     * vip搜素推荐注册天数限制，条件符合的最小vip等级
     */
    fun getMinVipLevelForRegisterDays(): Int {
        return getMinVipLevel { it.recommendRegisterTime }
    }

    /**
     * 当前用户是否满足vip注册时间推荐权益
     */
    fun hasVipPrioritySearchRegisterDays(): Boolean {
        return userMeetsVipMinLevel { it.recommendRegisterTime }
    }

    /**
     * vip搜索推荐地区限制，条件符合的最小vip等级
     */
    fun getMinVipLevelForCountry(): Int {
        return getMinVipLevel { it.recommendCountry }
    }

    /**
     * 当前用户是否满足vip地区推荐权益
     */
    fun hasVipPrioritySearchCountry(): Boolean {
        return userMeetsVipMinLevel { it.recommendCountry }
    }

    /**
     * vip搜索推荐性别认证限制，条件符合的最小vip等级
     */
    fun getMinVipLevelForGenderAuth(): Int {
        return getMinVipLevel { it.recommendGenderAuth }
    }

    /**
     * 当前用户是否满足vip性别认证推荐权益
     */
    fun hasVipPrioritySearchGenderCertification(): Boolean {
        return userMeetsVipMinLevel { it.recommendGenderAuth }
    }

    /**
     * 条件符合的最小vip等级，没有符合的返回0
     */
    fun getMinVipLevel(
        predicate: (VipRechargeLevelConfig) -> Boolean
    ): Int {
        val configs = LevelModule.instance.getVipRechargeLevelConfigs()
        val matched = configs.values.filter(predicate)
        // Falls back to 0 when no level matches, which would pass every eligibility test, so
        // checks use findMinVipLevel instead.
        return matched.minOfOrNull { it.level } ?: 0
    }

    /**
     * 条件符合的最小vip等级，没有符合的返回Int.MAX_VALUE
     */
    fun findMinVipLevel(predicate: (VipRechargeLevelConfig) -> Boolean): Int {
        val allLevelList = LevelModule.instance.getVipRechargeLevelConfigs()
        val hasPrivilegeLevelList = allLevelList.values.filter(predicate)
        // No real level can reach Int.MAX_VALUE, so when nothing matches, checks built on this
        // deny the privilege.
        return hasPrivilegeLevelList.minOfOrNull { it.level } ?: Int.MAX_VALUE
    }

    /**
     * 获取当前用户 VIP 商品折扣
     */
    fun getCurrentVipGoodsDiscount(): Int {
        val user = ProfileModule.instance.getCurrentUserInfo()
        // With no current user the discount is 0, the same result as a level without a discount.
        val vipLevel = user?.getVipRechargeLevel() ?: return 0
        return getVipGoodsDiscount(vipLevel)
    }

    fun getVipGoodsDiscount(vipLevel: Int): Int {
        val config = LevelModule.instance.getVipRechargeLevelConfigs()[vipLevel]
        // The map is keyed by level; a missing entry, a null discount, or a value of zero or below
        // all give 0.
        val result = config?.goodsDiscount?.takeIf { it > 0 } ?: 0
        Logger.i("VipPrivilegeChecker", "vipLevel=$vipLevel; discount=$result")
        return result
    }
}
