/*
 * Gson request body that carries only the uid whose svip level is being requested.
 */
package app.level2

import com.google.gson.annotations.SerializedName

data class UserSvipLevelReq(
    @SerializedName("uid")
    val uid: Long
)
