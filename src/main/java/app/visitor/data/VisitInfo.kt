/*
 * Gson-mapped visitor summary holding the visitor count, the new-visitor count, a red-dot flag and
 * the latest visitor's UserInfo. Setters are private, so outside code cannot assign the fields.
 * equals, hashCode and toString are all based on the four values.
 */
package app.visitor.data

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class VisitInfo {
    /**
     * 访客数量
     */
    @SerializedName("count")
    var count = 0
        private set

    /**
     * 新访客数量
     */
    @SerializedName("newCount")
    var newCount = 0
        private set

    /**
     * 是否显示红点
     */
    @SerializedName("showRed")
    var showRed = false
        private set

    /**
     * 最近访客信息
     */
    @GsonNullable
    @SerializedName("latestVistorInfo")
    var latestVisitorInfo: UserInfo? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VisitInfo) return false

        if (count != other.count) return false
        if (newCount != other.newCount) return false
        if (showRed != other.showRed) return false
        // This uses UserInfo's own equals, so two summaries match only as far as UserInfo defines
        // equality.
        if (latestVisitorInfo != other.latestVisitorInfo) return false

        return true
    }

    /**
     * Example: count=2, newCount=1, showRed=false and a null visitor give ((2*31+1)*31+1237)*31+0
     * = 98890.
     */
    override fun hashCode(): Int {
        var result = count
        result = 31 * result + newCount
        result = 31 * result + showRed.hashCode()
        // A null visitor contributes 0, consistent with equals treating two nulls as equal.
        result = 31 * result + (latestVisitorInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VisitInfo(count=$count, newCount=$newCount, showRed=$showRed, " +
            "latestVisitorInfo=$latestVisitorInfo)"
    }
}
