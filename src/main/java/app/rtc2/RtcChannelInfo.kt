/*
 * Identifies an RTC channel by engine type, channel name and uid. RtcEventListener callbacks carry
 * it so listeners can tell channels apart, and equality over all three fields lets it serve as a
 * lookup key.
 */
package app.rtc2

import com.lanlatix.frame.media.data.RtcType

class RtcChannelInfo(var rtcType: RtcType, var channel: String, var uid: Long) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RtcChannelInfo) return false
        if (rtcType != other.rtcType) return false
        if (channel != other.channel) return false
        if (uid != other.uid) return false
        return true
    }
    /**
     * The fields are var, so a stored key must not be changed.
     */
    override fun hashCode(): Int {
        var result = rtcType.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + uid.hashCode()
        return result
    }
    override fun toString(): String {
        return "RtcChannelInfo(rtcType=$rtcType, channel=$channel, uid=$uid)"
    }
}
