/*
 * Holds a uid, a nickname and an avatar that Gson reads, with equality and hashing over all three
 * fields. The two lateinit strings throw when read unset, so equals, hashCode and toString need
 * them filled.
 */
package app.broadcast

import com.google.gson.annotations.SerializedName

class InviteTaskRewardBroadcastNotify {
    @SerializedName("uid")
    var uid = 0L

    @SerializedName("nickName")
    lateinit var nickName: String

    @SerializedName("avatar")
    lateinit var avatar: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InviteTaskRewardBroadcastNotify) return false

        if (uid != other.uid) return false
        if (nickName != other.nickName) return false
        if (avatar != other.avatar) return false

        return true
    }

    override fun hashCode(): Int {
        // With uid 0 the first term is 0, so the result reduces to 31 * nickName's hash plus
        // avatar's hash.
        var result = uid.hashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + avatar.hashCode()
        return result
    }

    override fun toString(): String {
        return "InviteTaskRewardBroadcastNotify(uid=$uid, nickName=$nickName, avatar=$avatar)"
    }

}
