/*
 * Carries a gift-send notification that Gson maps from JSON and that is typed as NotifyData, the
 * interface that SuperGiftRewardNotify and SvipChangeGlobalNotify also implement.
 */
package app.broadcast

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * giftIconUrl is the only var, so it alone can be reassigned after parsing; fromScene and
 * receiverCount are nullable Int, and notifyUserInfo maps Long keys to UserInfo.
 */
data class GiftSendNotify(
    @SerializedName("roomId") val roomId: Long,
    @SerializedName("sender") val sender: Long,
    @SerializedName("receivers") val receivers: MutableList<Long>,
    @SerializedName("giftId") val giftId: Int,
    @SerializedName("giftCount") val giftCount: Int,
    @SerializedName("cpLevel") val cpLevel: Int,
    @SerializedName("cpType") val cpType: Boolean,
    @SerializedName("notifyUserInfo") val notifyUserInfo: Map<Long, UserInfo>,
    @SerializedName("giftIconUrl") var giftIconUrl: String,
    @GsonNullable
    @SerializedName("fromScene") val fromScene: Int?,
    @GsonNullable
    @SerializedName("receiverCount") val receiverCount: Int?,
    @SerializedName("giftComboCount") val giftComboCount: Long,
    @SerializedName("isComboGiftNotify") val isComboGiftNotify: Boolean
) : NotifyData
