/*
 * Gson response after sending a gift. Every field is nullable, covering a protect value, gift
 * dynamic entities and the wallet's UserVirtualCurrencyInfo currency state.
 */
package com.lanlatix.weparty.module.couple.data

import com.lanlatix.weparty.module.gift.data.GiftDynamicEntity
import app.wallet.api.UserVirtualCurrencyInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class SendGiftRes(
    @GsonNullable
    @SerializedName("protectVal")
    var protectVal: Long?,
    @GsonNullable
    @SerializedName("dynamicEntities")
    var dynamicEntities: List<GiftDynamicEntity>?,
    @GsonNullable
    @SerializedName("currencyInfo")
    var currencyInfo: UserVirtualCurrencyInfo?
)
