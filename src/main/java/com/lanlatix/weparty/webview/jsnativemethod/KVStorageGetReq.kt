package com.lanlatix.weparty.webview.jsnativemethod

import com.google.gson.annotations.SerializedName

// web to native param model
data class KVStorageGetReq(
    @SerializedName("key")
    val key: String,
    @SerializedName("defaultValue")
    val defaultValue: String?,
    @SerializedName("scope")
    val scope: String,
)
