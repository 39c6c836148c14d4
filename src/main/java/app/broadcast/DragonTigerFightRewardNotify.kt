/*
 * Holds a reward notification parsed by Gson, each property bound to the JSON key named in its
 * SerializedName annotation.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

data class DragonTigerFightRewardNotify(
    @SerializedName("rewardCoin") val rewardCoin: Int,
    @SerializedName("rewardUid") val rewardUid: Long,
    @SerializedName("rewardUidImgUrl") val rewardUidImgUrl: String,
    @SerializedName("rewardUidName") val rewardUidName: String,
    @SerializedName("seqId") val seqId: Long
)
