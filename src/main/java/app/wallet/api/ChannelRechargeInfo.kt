/*
 * Gson model binding the channelId and productInfos JSON fields: one channel id with its list of
 * ProductInfo entries.
 */
package app.wallet.api

import com.lanlatix.weparty.module.wallet.data.ProductInfo
import com.google.gson.annotations.SerializedName

data class ChannelRechargeInfo(
    @SerializedName("channelId")
    val channelId: String,
    @SerializedName("productInfos")
    val productInfos: List<ProductInfo>
)
