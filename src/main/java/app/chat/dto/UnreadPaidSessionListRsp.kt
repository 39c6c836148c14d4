package app.chat.dto

import com.google.gson.annotations.SerializedName

/**
 * Fields default to an empty list and 0 when not constructed explicitly.
 */
data class UnreadPaidSessionListRsp(
    @SerializedName("sessionInfos")
    var sessionInfos: List<SessionInfo> = emptyList(),
    @SerializedName("timeStamp")
    var timeStamp: Long = 0L,
)
