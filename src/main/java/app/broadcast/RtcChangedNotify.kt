/*
 * Is a NotifyData payload with a seqId and an rtcType, both starting at 0 and compared and hashed
 * by value.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

class RtcChangedNotify : NotifyData {
    @SerializedName("seqId")
    var seqId: Long = 0

    @SerializedName("rtcType")
    var rtcType: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RtcChangedNotify) return false

        if (seqId != other.seqId) return false
        if (rtcType != other.rtcType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = seqId.hashCode()
        // Example: seqId 1 and rtcType 2 hash to 31 * 1 + 2 = 33.
        result = 31 * result + rtcType
        return result
    }

    override fun toString(): String {
        return "RtcChangedNotify(seqId=$seqId, rtcType=$rtcType)"
    }


}
