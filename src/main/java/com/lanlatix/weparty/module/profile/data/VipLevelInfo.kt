/*
 * Maps generic string and int data fields to an SVIP level, a medal, a value and an enabled flag,
 * and compares items by all four raw fields.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.SerializedName

/**
 * @param sVipLevelStr strDataValue1 VIP等级
 * @param sVipMedal strDataValue2 VIP信息
 * @param value intDataValue2
 * @param flag intDataValue1 开通标识，1表示开启
 */
class VipLevelInfo(
    @SerializedName("strDataValue1")
    private val sVipLevelStr: String,
    @SerializedName("strDataValue2")
    val sVipMedal: String,
    @SerializedName("intDataValue2")
    val value: Long,
    @SerializedName("intDataValue1")
    private val flag: Int
): DiffItem() {

    /**
     * Parses the level string on each read, and a non-numeric value such as "abc" gives 0, while
     * "5" gives 5.
     */
    val vipLevel: Int
        get() = sVipLevelStr.toIntOrNull() ?: 0

    /**
     * Only a flag of exactly 1 counts as enabled, so 0, 2 or any other value reads as disabled.
     */
    val isEnabled: Boolean
        get() = flag == 1

    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return if (newItem !is VipLevelInfo) {
            false
        } else {
            sVipLevelStr == newItem.sVipLevelStr && sVipMedal == newItem.sVipMedal && value == newItem.value && flag == newItem.flag
        }
    }
}
