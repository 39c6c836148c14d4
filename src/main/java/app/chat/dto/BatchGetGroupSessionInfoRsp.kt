/*
 * Gson response that maps group id strings to SessionInfo objects.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

data class BatchGetGroupSessionInfoRsp(
    @SerializedName("groupId2SessionInfoMap") var groupId2SessionInfoMap: Map<String, SessionInfo>,
)
