/*
 * Gson model for the extra fields of a gift send notification. isExpired arrives as an Int.
 */
package com.lanlatix.weparty.module.gift.data

import com.google.gson.annotations.SerializedName

data class GiftSendNotifyExtraInfo (
    @SerializedName("isExpired")
    val isExpired: Int,

    @SerializedName("dynamicEntities")
    val dynamicEntities: List<GiftDynamicEntity>,
)
