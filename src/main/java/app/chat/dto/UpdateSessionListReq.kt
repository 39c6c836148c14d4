/*
 * Request that applies one integer operate code to every listed target id.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

/**
 * listType falls back to 0 when the caller omits it.
 */
data class UpdateSessionListReq(
    @SerializedName("targetIds") val targetIds: List<String>,
    @SerializedName("operate") val operate: Int,
    @SerializedName("listType") val listType: Int = 0,
)
