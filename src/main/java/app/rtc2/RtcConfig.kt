/*
 * Holds an RTC app ID, an Android Context and an optional log path as read-only fields, with
 * equality and hashing over all three.
 */
package app.rtc2

import android.content.Context

class RtcConfig(
    val appId: String,
    val context: Context,
    val logPath: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RtcConfig) return false
        if (appId != other.appId) return false
        if (context != other.context) return false
        if (logPath != other.logPath) return false
        return true
    }
    override fun hashCode(): Int {
        var result = appId.hashCode()
        result = 31 * result + context.hashCode()
        // A null logPath hashes as 0, which matches equals treating two null paths as equal.
        result = 31 * result + (logPath?.hashCode() ?: 0)
        return result
    }
    override fun toString(): String {
        return "RtcConfig(appId=$appId, context=$context, logPath=$logPath)"
    }
}
