/*
 * Wraps a raw response string as the data field sent back to JS.
 */
package com.lanlatix.weparty.zalvovo.method

import com.google.gson.annotations.SerializedName

data class NetworkData(
    @SerializedName("data")
    val data: String
)
