/*
 * Wraps an emotion notify as a chat message of type EMOTION, and adds a nullable flag for whether
 * emotions are enabled.
 */
package app.chat.message

import app.emotion.notify.EmotionNotifyComparator
import app.emotion.notify.SendEmotionNotify
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

/**
 * 表态消息
 */
data class EmotionMsg(
    @SerializedName("sendEmotionNotify")
    val sendEmotionNotify: SendEmotionNotify,
    var emotionEnabled: Boolean? = false
) : MsgContent(MessageType.EMOTION) {

    override fun isSameContent(other: MsgContent): Boolean {
        // Matches only another EmotionMsg with the same flag, and leaves the notify comparison to
        // EmotionNotifyComparator rather than the data-class equals.
        other as? EmotionMsg ?: return false
        return emotionEnabled == other.emotionEnabled &&
                EmotionNotifyComparator.isSameNotify(sendEmotionNotify, other.sendEmotionNotify)
    }

    override fun hasContent(): Boolean {
        // An emotion id of zero or below marks the message as empty.
        return sendEmotionNotify.emotionInfo.id > 0
    }

    override fun toString(): String {
        return "EmotionMsgContent(sendEmotionNotify='$sendEmotionNotify') ${super.toString()}"
    }

}
