/*
 * Holds one room broadcast payload that Gson fills from the JSON keys named by each
 * SerializedName, with value equality over all nine fields. Seven fields are lateinit, so equals,
 * hashCode and toString throw UninitializedPropertyAccessException if any of them was never set.
 * Only replaceHolderData and button may stay null.
 */
package app.broadcast

import com.lanlatix.weparty.module.anchor.data.AnchorMessageButton
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class CommonRoomBroadcastNotify {
    @SerializedName("triggerBroadcastUser")
    lateinit var triggerBroadcastUser: UserInfo

    @SerializedName("title")
    lateinit var title: BroadcastDataStyle

    @SerializedName("content")
    lateinit var content: String

    @SerializedName("contentEn")
    lateinit var contentEn: String

    @SerializedName("contentAr")
    lateinit var contentAr: String


    /**
     * Maps Int keys to styled values; a null map and an empty map both add 0 to hashCode but still
     * differ under equals.
     */
    @SerializedName("replaceHolderData")
    @GsonNullable
    var replaceHolderData: Map<Int, BroadcastDataStyle>? = null

    @SerializedName("activityIconUrl")
    lateinit var activityIconUrl: String

    @SerializedName("backgroundUrl")
    lateinit var backgroundUrl: String

    @SerializedName("button")
    @GsonNullable
    var button: AnchorMessageButton? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonRoomBroadcastNotify) return false

        // Fields are compared in declaration order, and the first difference returns false; each
        // lateinit field is read on both objects along the way.
        if (triggerBroadcastUser != other.triggerBroadcastUser) return false
        if (title != other.title) return false
        if (content != other.content) return false
        if (contentEn != other.contentEn) return false
        if (contentAr != other.contentAr) return false
        if (replaceHolderData != other.replaceHolderData) return false
        if (activityIconUrl != other.activityIconUrl) return false
        if (backgroundUrl != other.backgroundUrl) return false
        if (button != other.button) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds every field as result = 31 * result + fieldHash in declaration order. A null
        // replaceHolderData or button adds 0 after the multiply, so only the 31 factor moves the
        // total.
        var result = triggerBroadcastUser.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + contentEn.hashCode()
        result = 31 * result + contentAr.hashCode()
        result = 31 * result + (replaceHolderData?.hashCode() ?: 0)
        result = 31 * result + activityIconUrl.hashCode()
        result = 31 * result + backgroundUrl.hashCode()
        result = 31 * result + (button?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommonGlobalRoomBroadcastNotify(userInfo=$triggerBroadcastUser, title=$title, content=$content, contentEn=$contentEn, contentAr=$contentAr, replaceHolderData=$replaceHolderData, activityIconUrl=$activityIconUrl, backgroundUrl=$backgroundUrl, button=$button)"
    }
}
