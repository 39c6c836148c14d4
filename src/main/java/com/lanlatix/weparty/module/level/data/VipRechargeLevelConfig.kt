package com.lanlatix.weparty.module.level.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * One VIP recharge level's privileges, keyed by level in ILevelService.getVipRechargeLevelConfigs.
 */
data class VipRechargeLevelConfig(
    @SerializedName("level")
    val level: Int = 0,
    @SerializedName("colorfulNickname")
    val colorfulNickname: Boolean = false,
    @SerializedName("roomChatImage")
    val roomChatImage: Boolean = false,
    @SerializedName("recommendRegisterTime")
    val recommendRegisterTime: Boolean = false,
    @SerializedName("recommendCountry")
    val recommendCountry: Boolean = false,
    @SerializedName("recommendGenderAuth")
    val recommendGenderAuth: Boolean = false,
    @SerializedName("goodsDiscount")
    val goodsDiscount: Int = 0,
    @SerializedName("newLabelDynamicUrl")
    @GsonNullable
    val newLabelDynamicUrl: String? = null
)
