/*
 * Holds the text of a mic layout switch notice, and its type stays null. The constructor is
 * protected and the setter is private, so instances come from reflection such as Gson. Equality,
 * hashing and sameness all rest on the text.
 */
package app.chat.message

import com.google.gson.annotations.SerializedName

/**
 * 切换mic布局文本消息内容
 */
class SwitchMicLayoutMsgContent protected constructor(): MsgContent(null) {

    @SerializedName("text")
    lateinit var text: String
        private set

    override fun isSameContent(other: MsgContent): Boolean {
        val content = other as? SwitchMicLayoutMsgContent ?: return false
        return text == content.text
    }

    override fun hasContent(): Boolean {
        // Because text is lateinit, reading it before it has been set throws.
        return text.isNotEmpty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwitchMicLayoutMsgContent) return false
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "SwitchMicLayoutMsgContent(text='$text') ${super.toString()}"
    }
}
