/*
 * Holds six toggles for chat offline notifications, one per kind of contact, each serialized by
 * Gson under its own name and defaulting to true. Read-only properties expose the private flags,
 * and equals, hashCode and toString cover all six fields.
 */
package model.notify

import com.google.gson.annotations.SerializedName

class ChatOfflineNotificationSetting constructor(
    @SerializedName("friendOn")
    private val friendOn: Boolean = true,
    @SerializedName("followingOn")
    private val followingOn: Boolean = true,
    @SerializedName("followerOn")
    private val followerOn: Boolean = true,
    @SerializedName("chattedOn")
    private val chattedOn: Boolean = true,
    @SerializedName("familyOn")
    private val familyOn: Boolean = true,
    @SerializedName("strangerOn")
    private val strangerOn: Boolean = true
) {
    /**
     * False only when all six flags are off; a single true flag, e.g. strangerOn alone, makes it
     * true.
     */
    fun isAnyEnabled(): Boolean =
        friendOn || followingOn || followerOn || chattedOn || familyOn || strangerOn

    val isFamilyOn: Boolean
        get() = familyOn

    val isFollowingOn: Boolean
        get() = followingOn

    val isFriendOn: Boolean
        get() = friendOn

    val isFollowerOn: Boolean
        get() = followerOn

    val isStrangerOn: Boolean
        get() = strangerOn

    val isChattedOn: Boolean
        get() = chattedOn

    /**
     * Equal only when the other object is a ChatOfflineNotificationSetting whose six flags all
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatOfflineNotificationSetting) return false
        if (friendOn != other.friendOn) return false
        if (followingOn != other.followingOn) return false
        if (followerOn != other.followerOn) return false
        if (chattedOn != other.chattedOn) return false
        if (familyOn != other.familyOn) return false
        if (strangerOn != other.strangerOn) return false
        return true
    }

    /**
     * Folds the flags with the usual 31 multiplier, so settings that are equal give equal hashes.
     */
    override fun hashCode(): Int {
        var result = friendOn.hashCode()
        result = 31 * result + followingOn.hashCode()
        result = 31 * result + followerOn.hashCode()
        result = 31 * result + chattedOn.hashCode()
        result = 31 * result + familyOn.hashCode()
        result = 31 * result + strangerOn.hashCode()
        return result
    }

    /**
     * Labels differ from the field names, e.g. followerOn prints as fans.
     */
    override fun toString(): String {
        return "ChatOfflineNotificationSetting(friends=$friendOn, following=$followingOn, fans=$followerOn, chatted=$chattedOn, family=$familyOn, strangers=$strangerOn)"
    }
}
