/*
 * Carries a user's uid, nickname and avatar as read by Gson, compared and hashed by value over
 * those three fields. nickName and avatar are lateinit, so both must be set before equals,
 * hashCode or toString run.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

class DailyRechargeRewardBroadcastNotify {
    @SerializedName("uid")
    var uid = 0L

    @SerializedName("nickName")
    lateinit var nickName: String

    @SerializedName("avatar")
    lateinit var avatar: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DailyRechargeRewardBroadcastNotify) return false

        if (uid != other.uid) return false
        if (nickName != other.nickName) return false
        if (avatar != other.avatar) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: uid 5 hashes to 5, which becomes 31 * 5 plus nickName's hash, then that times
        // 31 plus avatar's hash.
        var result = uid.hashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + avatar.hashCode()
        return result
    }

    override fun toString(): String {
        return "DailyRechargeRewardBroadcastNotify(uid=$uid, nickName=$nickName, avatar=$avatar)"
    }


}
