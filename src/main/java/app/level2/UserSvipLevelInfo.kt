/*
 * Gson model of a user's svip level: the current level, score and expiry, plus the previous and
 * next levels with their scores, and two timestamps.
 */
package app.level2

import com.google.gson.annotations.SerializedName

data class UserSvipLevelInfo(
    @SerializedName("uid")
    var uid: Long,
    @SerializedName("svipLevel")
    var svipLevel: Int, // 会员等级
    @SerializedName("expire")
    var expire: Long, // 过期时间
    @SerializedName("score")
    var score: Int,
    @SerializedName("minScore")
    var minScore: Long,
    @SerializedName("lastSvipLevel")
    var lastSvipLevel: Int,
    @SerializedName("lastScore")
    var lastScore: Long,
    @SerializedName("nextSvipLevel")
    var nextSvipLevel: Int,
    @SerializedName("nextScore")
    var nextScore: Int,
    @SerializedName("levelTime")
    var levelTime: Long,
    @SerializedName("createTime")
    var createTime: Long
)
