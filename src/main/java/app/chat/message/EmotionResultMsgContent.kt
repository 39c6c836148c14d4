/*
 * Carries the result of an emotion, identified by emotionId and emotionType, together with the
 * randomValue it produced, and defines how two such results are compared.
 */
package app.chat.message

import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

/**
 * 表情结果消息的消息体
 * */
class EmotionResultMsgContent(
    @SerializedName("emotionId")val emotionId: Int,//表情的id
    @SerializedName("randomValue")val randomValue: Int,//随机值
    @SerializedName("emotionType")val emotionType: Int//表情的类型
) : MsgContent(MessageType.EMOTION_RESULT) {

    override fun isSameContent(other: MsgContent): Boolean {
        return (other as? EmotionResultMsgContent)?.let {
            // Besides the three own fields, this also checks the type held by MsgContent.
            type == other.type && emotionId == other.emotionId && randomValue == other.randomValue&& emotionType == other.emotionType
        } ?: false
    }

    /**
     * A randomValue of zero or below means there is no result to show.
     */
    override fun hasContent() = randomValue > 0

    override fun toString(): String {
        // emotionType is not printed here.
        return "EmotionResultMsgContent(emotionId='$emotionId'," +
                "randomValue='$randomValue') " +
                super.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmotionResultMsgContent) return false
        if (emotionId != other.emotionId) return false
        if (randomValue != other.randomValue) return false
        if (emotionType != other.emotionType) return false
        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with multiplier 31: emotionId 2, randomValue 3, emotionType 1 gives
        // 2*31+3 = 65, then 65*31+1 = 2016.
        var result = emotionId
        result = 31 * result + randomValue
        result = 31 * result + emotionType
        return result
    }

}
