/*
 * Request body pairing a uid with an id; both are private.
 */
package app.level2

import com.google.gson.annotations.SerializedName

data class LevelUpOtherReq(
    @SerializedName("uid")
    private val uid: Long,
    @SerializedName("id")
    private val id: Long
)
