/*
 * Gson request body listing the channelIds to query; seqId defaults to 0, and clientVersion
 * defaults to the app version code, read each time an instance is created.
 */
package app.wallet.api

import com.lanlatix.frame.util.AppVersionHelper
import com.google.gson.annotations.SerializedName

data class GetRechargeListReq(
    @SerializedName("seqId")
    val seqId: Long = 0L,
    @SerializedName("channelIds")
    val channelIds: List<String>,
    @SerializedName("clientVersion")
    val clientVersion: Long = AppVersionHelper.instance.getVersionCode().toLong(),
)
