/*
 * Holds one speaker's volume sample as a mutable value that compares and hashes by all three
 * fields.
 */
package app.rtc2

/**
 * RTC音频音量信息
 * 用于表示说话者的音量大小信息
 */
class AudioVolumeInfo(
    var uid: Long = 0,         // 用户ID
    var volume: Int = 0,       // 音量大小
    var vad: Int = 0           // 人声检测状态
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioVolumeInfo) return false
        if (uid != other.uid) return false
        if (volume != other.volume) return false
        if (vad != other.vad) return false
        return true
    }
    /**
     * Mixes uid, volume and vad with the multiplier 31, so instances that are equal under equals
     * get equal hashes; because the fields are var, changing one while the object is stored in a
     * hash set or map breaks lookup.
     */
    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + volume
        result = 31 * result + vad
        return result
    }
    override fun toString(): String {
        return "AudioVolumeInfo(uid=$uid, volume=$volume, vad=$vad)"
    }
}
