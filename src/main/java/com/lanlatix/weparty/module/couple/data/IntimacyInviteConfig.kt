/*
 * Links an intimacy invite type, with an optional friend type, to a gift, given both as a Long id
 * and as full gift details that may be missing from the JSON.
 */
package com.lanlatix.weparty.module.couple.data

import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class IntimacyInviteConfig(
    @SerializedName("type")
    var type: Int,
    @GsonNullable
    @SerializedName("friendType")
    var friendType: Int?,
    @SerializedName("giftId")
    var giftId: Long,
    @GsonNullable
    @SerializedName("giftInfo")
    var giftInfo: GiftInfo?
) {
    /**
     * Prints all four fields, including the gift's own toString.
     */
    override fun toString(): String {
        return "IntimacyInviteConfig(type=$type, friendType=$friendType, giftId=$giftId, giftInfo=$giftInfo)"
    }
}
