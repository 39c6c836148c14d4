/*
 * Holds a push notification payload mapped by Gson from the JSON keys on its constructor
 * parameters, and can turn it into a PushMessage request. Four mutable extras, user info, message
 * id, styled text and image URL, are set on the object but are left out of equals and hashCode.
 * Two messages with the same payload therefore compare equal whatever those extras hold.
 * largeIconUrl is mutable yet takes part in both equals and hashCode, so changing it while the
 * object is a key in a hash-based map or set makes that entry unfindable.
 */
package app.notification

import android.text.Spannable
import app.network.model.PushMessage
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class NotificationMessage(
    @SerializedName("push_id") val pushId: Long,
    @SerializedName("msgtype") val messageType: Long,
    @GsonNullable @SerializedName("title") val title: String?,
    @GsonNullable @SerializedName("message") val message: String?,
    @GsonNullable @SerializedName("target_id") val targetId: String?,
    @GsonNullable @SerializedName("large_icon_url") var largeIconUrl: String?,
    @GsonNullable @SerializedName("deeplink") val deeplink: String?,
) {

    @GsonNullable
    var userInfo: UserInfo? = null

    @GsonNullable
    var messageId: Int? = null

    @GsonNullable
    var styledText: Spannable? = null

    @GsonNullable
    var imageUrl: String? = null

    /**
     * Nullable extras become empty strings in the map: a messageId of 42 gives "42", and null
     * gives "". imageUrl is passed through as it is, possibly null.
     */
    fun toRequest() = PushMessage(
        pushId, messageType, title, message, imageUrl, deeplink, hashMapOf(
            "target_id" to (targetId ?: ""),
            "large_icon_url" to (largeIconUrl ?: ""),
            "message_id" to (messageId?.toString() ?: "")
        )
    )

    /**
     * Equality compares only the seven constructor properties, in declaration order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationMessage) return false
        if (pushId != other.pushId) return false
        if (messageType != other.messageType) return false
        if (title != other.title) return false
        if (message != other.message) return false
        if (targetId != other.targetId) return false
        if (largeIconUrl != other.largeIconUrl) return false
        if (deeplink != other.deeplink) return false
        return true
    }

    /**
     * Hashing mixes the same seven properties as equals, with multiplier 31 and 0 for nulls, so
     * equal messages always hash alike.
     */
    override fun hashCode(): Int {
        var result = pushId.hashCode()
        result = 31 * result + messageType.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (targetId?.hashCode() ?: 0)
        result = 31 * result + (largeIconUrl?.hashCode() ?: 0)
        result = 31 * result + (deeplink?.hashCode() ?: 0)
        return result
    }

    /**
     * The text includes messageId but leaves out userInfo, styledText and imageUrl.
     */
    override fun toString(): String {
        return "NotificationMessage(pushId=$pushId, messageType=$messageType, title=$title, message=$message, targetId=$targetId, largeIconUrl=$largeIconUrl, deeplink=$deeplink, messageId=$messageId)"
    }
}
