/*
 * Holds user-typed chat text as the TEXT payload, with mention spans, and is also checked through
 * Verifiable. It is valid only when one of its AT_USER spans names the current user. Equality uses
 * the text alone, while sameness also needs the same number of spans.
 */
package app.chat.message

import app.span.AtUserDataBindingSpan
import com.lanlatix.weparty.commonui.text.span.DataBindingSpanType
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

class TextMsgContent(@SerializedName("text") val text: String) : SpannableMsgContent(MessageType.TEXT),Verifiable {

    override fun isSameContent(other: MsgContent): Boolean {
        val textContent = other as? TextMsgContent ?: return false
        val otherSpanSize = textContent.spans?.size ?: 0
        return type == textContent.type &&
                text == textContent.text &&
                (spans?.size ?: 0) == otherSpanSize
    }

    override fun hasContent(): Boolean {
        return text.isNotEmpty()
    }

    override fun isValid(): Boolean {
        // 当前用户是否被at
        return getSpansByType(DataBindingSpanType.AT_USER).any { it is AtUserDataBindingSpan && it.uid == ProfileModule.getCurrentUserId() }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextMsgContent) return false
        if (text != other.text) return false
        return true
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "TextMsgContent(text='$text', span.size:${spans?.size}) ${super.toString()}"
    }
}
