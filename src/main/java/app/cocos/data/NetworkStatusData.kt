/*
 * Gson body holding one flag, serialized under the key available.
 */
package app.cocos.data

import com.google.gson.annotations.SerializedName

data class NetworkStatusData (
    @SerializedName("available") private val available: Boolean
)
