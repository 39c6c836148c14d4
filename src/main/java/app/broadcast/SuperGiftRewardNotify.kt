/*
 * Holds a super-gift reward notification, typed as NotifyData, naming the rewarded user and the
 * goods by name and icon URL, plus a seqId.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

data class SuperGiftRewardNotify(
    @SerializedName("seqId") val seqId: Long,
    @SerializedName("uid") val uid: Long,
    @SerializedName("userName") val userName: String,
    @SerializedName("userAvatarUrl") val userAvatarUrl: String,
    @SerializedName("goodsName") val goodsName: String,
    @SerializedName("goodsIconUrl") val goodsIconUrl: String
) : NotifyData
