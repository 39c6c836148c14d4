package com.lanlatix.frame.game

import com.google.gson.annotations.SerializedName

/** What native sends to a web game method: the data, and the id the game answers under when a reply is wanted. */
data class GameRequest(
    @SerializedName("callback_id")
    val callbackId: String?,
    @SerializedName("data")
    val data: Any?
)
