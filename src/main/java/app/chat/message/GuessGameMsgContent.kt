/*
 * Text-only message content that passes a null type to the base class. It has content when text is
 * non-empty, and equals and hashCode both use text alone.
 */
package app.chat.message

import com.google.gson.annotations.SerializedName

/**
 * Nothing in this class writes text except its empty default. A value can only come from Gson
 * filling the annotated private field.
 */
class GuessGameMsgContent protected constructor() : MsgContent(null) {

    @SerializedName("text")
    private var text: String = ""

    override fun isSameContent(other: MsgContent): Boolean {
        TODO("Not yet implemented")
    }

    override fun hasContent(): Boolean {
        return text.isNotEmpty()
    }

    // 重写equals方法比较内容而非引用
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GuessGameMsgContent) return false

        if (text != other.text) return false

        return true
    }

    // 重写hashCode方法确保一致性
    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "GuessGameMsgContent(text='$text') ${super.toString()}"
    }
}
