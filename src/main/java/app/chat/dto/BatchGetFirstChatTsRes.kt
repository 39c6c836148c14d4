/*
 * Gson response holding two per-uid maps; the timestamp map is read from key
 * uid2SendQuickMessageTs.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

data class BatchGetFirstChatTsRes(
    @SerializedName("uid2SendQuickMessageTs")
    var uid2FirstChatTs: Map<Long, Long>,
    @SerializedName("uid2GreetAllowed")
    var uid2GreetAllowed: Map<Long, Boolean>,
)
