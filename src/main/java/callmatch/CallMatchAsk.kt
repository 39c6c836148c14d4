package callmatch

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.profile.data.UserInfo

/**
 * Push type 58: the matched user and the new and old room ids handed to the call manager.
 */
data class CallMatchAsk(
    @SerializedName("user") val user: UserInfo,
    @SerializedName("matchId") val matchId: Long,
    @SerializedName("pkId") val pkId: Long,
)
