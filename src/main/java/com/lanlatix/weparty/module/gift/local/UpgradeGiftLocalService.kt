/*
 * Keeps a per-product map of GiftInfo as one JSON string in the private "pref_local_gift"
 * preferences, with a parsed in-memory copy in giftInfoCache. Reads parse the stored JSON into the
 * cache on first use. Saves update the cache and rewrite the whole map. clear empties both the
 * stored string and the cache.
 */
package com.lanlatix.weparty.module.gift.local

import android.content.Context
import com.lanlatix.frame.data.json.froJsonErrorNull
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.module.profile.ProfileModule
import storage.prefs.TypeDelegationPrefs

object UpgradeGiftLocalService : TypeDelegationPrefs(
    { AppUtil.appContext.getSharedPreferences("pref_local_gift", Context.MODE_PRIVATE) },
    { ProfileModule.instance.getCurrentUserId().toString() }
) {
    val instance get() = this

    private val upgradeableGiftGroupPref = PrefKey("key_upgradeable_gift_group", "")

    private val interactionGiftGroupPref = PrefKey("key_interaction_gift_group", "")

    private var sendUpgradeableGiftGroupJson by upgradeableGiftGroupPref

    private var sendInterActionGiftGroupJson by interactionGiftGroupPref

    // 内存缓存，为空时从 SP 中解析
    @Volatile
    private var giftInfoCache: MutableMap<Int, GiftInfo>? = null

    fun saveGiftInfo(productId: Int, giftInfo: GiftInfo) {
        // Uses the cache if it is loaded. Otherwise it parses the stored JSON, and if that gives
        // null it starts from an empty map.
        val giftGroup = giftInfoCache
            ?: sendUpgradeableGiftGroupJson.froJsonErrorNull<Map<Int, GiftInfo>>()?.toMutableMap()
            ?: mutableMapOf()
        giftGroup[productId] = giftInfo
        giftInfoCache = giftGroup
        // Writes "{}" instead of a blank string when serialization yields nothing.
        sendUpgradeableGiftGroupJson = giftGroup.toJson().takeUnless { it.isNullOrBlank() } ?: "{}"
    }

    fun getGiftInfo(productId: Int?): GiftInfo? {
        if (productId == null) return null
        // If the stored JSON gives null, the cache stays null and parsing is tried again on the
        // next call.
        giftInfoCache ?: run {
            giftInfoCache = sendUpgradeableGiftGroupJson
                .froJsonErrorNull<Map<Int, GiftInfo>>()?.toMutableMap()
        }
        // Returns a copy, so a caller changing its top-level fields does not alter the cached
        // entry.
        return giftInfoCache?.get(productId)?.copy()
    }

    fun clear() {
        sendUpgradeableGiftGroupJson = ""
        giftInfoCache?.clear()
        giftInfoCache = null
    }
}
