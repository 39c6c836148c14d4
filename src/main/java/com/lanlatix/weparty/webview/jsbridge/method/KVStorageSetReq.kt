/*
 * Gson request body with a key, an optional value and a scope.
 */
package com.lanlatix.weparty.webview.jsbridge.method

import com.google.gson.annotations.SerializedName

data class KVStorageSetReq(
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String?,
    @SerializedName("scope") val scope: String,
)
