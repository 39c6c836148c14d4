/*
 * Text-only reward message content that passes a null type to the base class. It has content when
 * text is non-empty, and equals and hashCode both depend on text alone.
 */
package app.chat.message

import com.google.gson.annotations.SerializedName

/**
 * The constructor is protected and takes no arguments, and text is a private field with an empty
 * default. Only Gson filling the annotated field gives it a value.
 */
class RewardMsgContent protected constructor() : MsgContent(null) {

    @SerializedName("text")
    private var text: String = ""

    override fun isSameContent(other: MsgContent): Boolean {
        val that = other as? RewardMsgContent ?: return false
        // Besides text, this also compares the base type, which equals ignores.
        return type == that.type && text == that.text
    }

    override fun hasContent(): Boolean {
        return text.isNotEmpty()
    }

    // 重写equals方法比较内容而非引用
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardMsgContent) return false

        if (text != other.text) return false

        return true
    }

    // 重写hashCode方法确保一致性
    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "RewardMsgContent(text='$text') ${super.toString()}"
    }
}
