/*
 * Pairs an integer operation code with its BaseEntity payload, serialized as op and data.
 */
package app.cocos.data

import com.google.gson.annotations.SerializedName

data class NativeToGameOpData(
    @SerializedName("op") val op: Int,
    @SerializedName("data") val data: BaseEntity
)
