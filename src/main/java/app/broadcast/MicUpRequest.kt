/*
 * Builds a mic-up request body whose Gson key names are roomId, seqid and mediaType. Only roomId
 * has to be passed, and mediaType falls back to the audio type's value.
 */
package app.broadcast

import com.lanlatix.weparty.module.room.data.MicMediaType
import com.google.gson.annotations.SerializedName

/**
 * seqId defaults to the clock in milliseconds at construction, so two requests for the same room
 * built in different milliseconds are unequal; pass seqId explicitly to repeat or compare one.
 */
class MicUpRequest(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("seqid")
    val seqId: Long = System.currentTimeMillis(),
    @SerializedName("mediaType")
    val mediaType: Int = MicMediaType.MEDIA_TYPE_AUDIO.type) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MicUpRequest) return false
        if (roomId != other.roomId) return false
        if (seqId != other.seqId) return false
        if (mediaType != other.mediaType) return false
        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + seqId.hashCode()
        result = 31 * result + mediaType
        return result
    }

    override fun toString(): String {
        return "MicUpReq(roomId=$roomId, seqId=$seqId, mediaType=$mediaType)"
    }
}
