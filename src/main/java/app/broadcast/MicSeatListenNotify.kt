/*
 * Gson-mapped notice of a user kicked from a mic seat: JSON kickedUid and kickedMicSeat land in
 * uid and private micIndex.
 */
package app.broadcast

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

data class MicSeatListenNotify(
    @SerializedName("roomId")
    @Must
    val roomId: Long,
    @SerializedName("kickedUid")
    @Must
    val uid: Long,
    @SerializedName("kickedMicSeat")
    @Must
    private val micIndex: Int,
    @SerializedName("kickReason")
    @Must
    val kickReason: Int
)
