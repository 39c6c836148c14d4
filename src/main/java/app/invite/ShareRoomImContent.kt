/*
 * Gson-mapped room share payload. Every field has a default, so Kotlin emits a no-argument
 * constructor and Gson keeps the defaults for missing keys.
 */
package app.invite

import com.google.gson.annotations.SerializedName

data class ShareRoomImContent(
    @SerializedName("roomId")
    val roomId: Long = 0,
    @SerializedName("roomImg")
    val roomImg: String = "",
    @SerializedName("roomName")
    val roomName: String = "",
    @SerializedName("inviteUid")
    val inviteUid: Long = 0,
)
