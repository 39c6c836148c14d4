/*
 * Holds a level-change chat message whose only field, text, decides content checks, equality and
 * hashing; it passes null as the message type to MsgContent.
 */
package app.chat.message

import com.google.gson.annotations.SerializedName

/**
 * 等级变更的消息体
 * */
class CommonLevelChangeContent protected constructor() : MsgContent(null) {
    @SerializedName("text") lateinit var text: String

    override fun isSameContent(other: MsgContent): Boolean {
        return (other as? CommonLevelChangeContent)?.let {
            text == other.text
        } ?: false
    }

    /**
     * text is lateinit, so it must be assigned before hasContent, equals or hashCode run, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    override fun hasContent() = text.isNotEmpty()

    override fun toString(): String {
        return "CommonLevelChangeContent(text='$text') " + super.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonLevelChangeContent) return false
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

}
