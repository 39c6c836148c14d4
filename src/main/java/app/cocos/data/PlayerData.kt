/*
 * Wraps a single Long user id serialized under JSON key uid.
 */
package app.cocos.data

import com.google.gson.annotations.SerializedName

data class PlayerData(
    @SerializedName("uid")
    private val uid: Long
)
