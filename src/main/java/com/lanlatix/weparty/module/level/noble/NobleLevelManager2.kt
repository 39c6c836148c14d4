/*
 * Answers questions about the current user's noble privileges using a config map cached under a
 * ConfigCenterManager key. The map is keyed by level as a string. getCurrentUserNobleInfo takes
 * the level from the current profile and fetches that entry. Most privilege checks read one
 * boolean from the entry and return false when the user, the map or the entry is missing. Level
 * getters return 0 in the same cases, and the Chinese-language check chooses between
 * storeDiscountZh and storeDiscount.
 */
package com.lanlatix.weparty.module.level.noble

import app.level2.NobleLevelConfig as NoblePrivilegeConfig
import com.lanlatix.weparty.configCenter.ConfigCenterManager
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.util.isChineseLanguage

object NobleLevelManager2 {

    fun isNobleTrial(): Boolean {
        return getCurrentUserNobleInfo()?.danmu ?: false
    }

    fun hasFreeFamilyPrivilege(): Boolean {
        return getCurrentUserNobleInfo()?.freeFamily ?: false
    }

    /**
     * 中文用户显示副贵族等级，否则显示贵族等级
     */
    fun getCurrentNobleLevel(): Int {
        val isChineseUser = isChineseLanguage()
        return if (isChineseUser) getAlternateNobleLevel() else getNobleLevel()
    }

    fun hasHideRelationshipPrivilege(): Boolean {
        return getCurrentUserNobleInfo()?.hideRelationship ?: false
    }

    /**
     * 获取指定贵族等级信息
     */
    fun getNobleInfo(level: Int): NoblePrivilegeConfig? {
        val nobleConfig = getNobleConfigMap() ?: return null
        // Level 3 looks up the key "3". An absent key gives null.
        return nobleConfig[level.toString()]
    }

    /**
     * 获取贵族等级原本的等级
     */
    fun getNobleLevel(): Int {
        val config = getCurrentUserNobleInfo() ?: return 0
        return config.storeDiscount
    }

    /**
     * 获取最大贵族等级信息
     */
    fun getCurrentNobleInfo(): NoblePrivilegeConfig? {
        val maxNobleLevel = getMaxNobleLevel()
        // getMaxNobleLevel returns 6, so this guard only takes effect if that method is changed to
        // return 0 or less.
        if (maxNobleLevel <= 0) return null
        return getNobleInfo(maxNobleLevel)
    }

    /**
     * 获取当前用户贵族等级信息
     */
    fun getCurrentUserNobleInfo(): NoblePrivilegeConfig? {
        val userInfo = ProfileModule.instance.getCurrentUserInfo()
        if (userInfo != null) {
            return getNobleInfo(userInfo.getNobleLevel())
        }
        return null
    }

    /**
     * 获取显示的贵族等级
     */
    fun getDisplayNobleLevel(): Int {
        // Uses the level-6 entry from getCurrentNobleInfo, not the user's own entry, so the result
        // depends only on the language and the config.
        val config = getCurrentNobleInfo() ?: return 0
        val isChineseUser = isChineseLanguage()
        return if (isChineseUser) {
            config.storeDiscountZh
        } else {
            config.storeDiscount
        }
    }

    fun hasRankAnonymousPrivilege(): Boolean {
        return getCurrentUserNobleInfo()?.rankAnonymous ?: false
    }

    fun hasMessageBoxPrivilege(): Boolean {
        return getCurrentUserNobleInfo()?.messageBox ?: false
    }

    /**
     * 获取副贵族等级
     */
    fun getAlternateNobleLevel(): Int {
        return getCurrentUserNobleInfo()?.storeDiscountZh ?: 0
    }

    /**
     * 获取最大的贵族等级
     */
    fun getMaxNobleLevel(): Int {
        return 6
    }

    fun hasGameAnonymousPrivilege(): Boolean {
        return getCurrentUserNobleInfo()?.gameAnonymous ?: false
    }

    /**
     * 获取满足条件的最小贵族等级
     */
    fun getMinLevelWhere(predicate: (NoblePrivilegeConfig) -> Boolean): Int {
        val nobleConfig = getNobleConfigMap() ?: return 0
        // Keeps every entry that passes the predicate and returns the lowest level field. For
        // example, if levels 3 and 5 pass, it returns 3. It returns 0 when nothing passes or the
        // map is absent.
        return nobleConfig.values.filter { predicate(it) }
            .minOfOrNull { it.level } ?: 0
    }

    fun hasAlbumGifPrivilege(): Boolean {
        return getCurrentUserNobleInfo()?.albumGif ?: false
    }

    /**
     * 获取贵族配置
     */
    fun getNobleConfigMap(): Map<String, NoblePrivilegeConfig>? {
        // The safe cast checks only that the value is a Map, not its key or value types. Any other
        // value, or null, yields null.
        return ConfigCenterManager.getCachedValue("yoki_noble_config") as? Map<String, NoblePrivilegeConfig>
    }

}
