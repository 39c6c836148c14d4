package app.broadcast

import com.google.gson.annotations.SerializedName

/**
 * 有在房间的家族的信息
 * @param familyId 家族id
 * @param name 家族名称，string
 * @param coverUrl 封面，string
 * @param parentUid 家族族长uid
 * @param parentAvatar 家族族长头像，string
 * @param bestSendGiftUid 家族累计送礼物最高的用户uid
 * @param bestSendGiftAvatar 家族累计送礼物最高的用户头像，string
 * @param bestReceiverUid 家族累计接受礼物最高的用户uid
 * @param bestReceiverAvatar 家族累计接受礼物最高的用户头像，string
 */

data class TopFamilyRoomNotify(
@SerializedName("familyId")
    val familyId: Long,
@SerializedName("name")
    val name: String,
@SerializedName("coverUrl")
    val coverUrl: String,
@SerializedName("parentUid")
    val parentUid: Long,
@SerializedName("parentAvatar")
    val parentAvatar: String,
@SerializedName("bestGifterUid")
    val bestSendGiftUid: Long,
    @SerializedName("bestGifterAvatar")
    val bestSendGiftAvatar: String,
@SerializedName("bestReceiverUid")
    val bestReceiverUid: Long,
@SerializedName("bestReceiverAvatar")
    val bestReceiverAvatar: String,
):NotifyData {
    override fun toString(): String {
        return "TopFamilyRoomNotify(familyId=$familyId, name=$name, coverUrl=$coverUrl, parentUid=$parentUid, parentAvatar=$parentAvatar, bestSendGiftUid=$bestSendGiftUid, bestSendGiftAvatar=$bestSendGiftAvatar, bestReceiverUid=$bestReceiverUid, bestReceiverAvatar=$bestReceiverAvatar)"
    }

}
