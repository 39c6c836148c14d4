/*
 * Gson-mapped record pairing merchantUid and seller with a diamond amount, currency string,
 * integer status, creation time and a UserInfo profile.
 */
package app.chat.dto

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.SerializedName

data class MerchantAgentInfo(
    @SerializedName("merchantUid") var merchantUid: Long,
    @SerializedName("seller") var seller: Long,
    @SerializedName("diamond") var diamond: Long,
    @SerializedName("currency") var currency: String,
    @SerializedName("status") var status: Int,
    @SerializedName("createTime") var createTime: Long,
    @SerializedName("userInfo") var userInfo: UserInfo
)
