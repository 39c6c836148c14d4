/*
 * Response model in which the JSON key channelLists fills channelRechargeMap, keyed by string with
 * ChannelRechargeInfo values.
 */
package app.wallet.api

import com.google.gson.annotations.SerializedName

data class GetRechargeListRes(
    @SerializedName("seqId")
    var seqId: Long,
    @SerializedName("channelLists")
    var channelRechargeMap: Map<String, ChannelRechargeInfo>
)
