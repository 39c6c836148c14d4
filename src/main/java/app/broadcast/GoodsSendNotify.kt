/*
 * Models a gift-send notify as a NotifyData payload read by Gson: the room, the sender uid, the
 * receiver uids, the gift id and count, a preview URL and a map of UserInfo by uid. Equality and
 * hashing cover all seven fields, and the three lateinit ones must be set first.
 */
package app.broadcast

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.SerializedName

/**
 * 送礼消息
 */
class GoodsSendNotify : NotifyData {
    @SerializedName("roomId")
    var roomId: Long = 0

    @SerializedName("sender")
    var sender: Long = 0

    /**
     * List equality is ordered, so the same receivers listed in another order make two notifies
     * unequal.
     */
    @SerializedName("receivers")
    lateinit var receivers: List<Long>

    @SerializedName("giftId")
    var giftId: Int = 0

    @SerializedName("giftCount")
    var giftCount: Int = 0

    @SerializedName("previewUrl")
    lateinit var previewUrl: String

    /**
     * Keyed by Long uids; map equality ignores entry order.
     */
    @SerializedName("notifyUserInfo")
    lateinit var notifyUserInfo: Map<Long, UserInfo>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GoodsSendNotify) return false

        if (roomId != other.roomId) return false
        if (sender != other.sender) return false
        if (receivers != other.receivers) return false
        if (giftId != other.giftId) return false
        if (giftCount != other.giftCount) return false
        if (previewUrl != other.previewUrl) return false
        if (notifyUserInfo != other.notifyUserInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + sender.hashCode()
        result = 31 * result + receivers.hashCode()
        // Int fields are added as they are, with no hashCode call: giftId 3 after a running result
        // of 10 gives 313.
        result = 31 * result + giftId
        result = 31 * result + giftCount
        result = 31 * result + previewUrl.hashCode()
        result = 31 * result + notifyUserInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "GoodsSendNotify(roomId=$roomId, sender=$sender, receivers=$receivers, giftId=$giftId, giftCount=$giftCount, previewUrl=$previewUrl, notifyUserInfo=$notifyUserInfo)"
    }

}
