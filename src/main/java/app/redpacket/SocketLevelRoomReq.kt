/*
 * Request body that carries only a room id under the key roomId.
 */
package app.redpacket

import com.google.gson.annotations.SerializedName

data class SocketLevelRoomReq(
    @SerializedName("roomId") private val roomId: Long,
)
