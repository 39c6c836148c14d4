/*
 * Carries an engine error to RtcEventListener.onError. It pairs the backend's RtcType and raw
 * numeric code with an optional message, a WeNextRtcError and an RtcErrorPath; these default to an
 * empty message, ERR_UNDO and COMMON. All fields are read-only.
 */
package app.rtc2

import com.lanlatix.frame.media.data.RtcType
import com.lanlatix.frame.media.rtc.RtcErrorPath
import com.lanlatix.frame.media.rtc.WeNextRtcError

class RtcError(
    val rtcType: RtcType,
    val code: Long,
    val msg: String = "",
    val error: WeNextRtcError = WeNextRtcError.ERR_UNDO,
    val errorPath: RtcErrorPath = RtcErrorPath.COMMON) {
    /**
     * Two errors with the same code but a different message, error or path are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RtcError) return false
        if (rtcType != other.rtcType) return false
        if (code != other.code) return false
        if (msg != other.msg) return false
        if (error != other.error) return false
        if (errorPath != other.errorPath) return false
        return true
    }

    /**
     * The fields are val, so the hash never changes after construction; the Long code hashes by
     * folding its high and low 32 bits into one Int.
     */
    override fun hashCode(): Int {
        var result = rtcType.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + msg.hashCode()
        result = 31 * result + error.hashCode()
        result = 31 * result + errorPath.hashCode()
        return result
    }

    override fun toString(): String {
        return "RtcError(rtcType=$rtcType, code=$code, msg=$msg, error=$error, errorPath=$errorPath)"
    }
}
