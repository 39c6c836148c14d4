/*
 * Carries a noble guide message with a noble level, display text and an H5 target URL.
 */
package app.chat.message

import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

class NobleGuideMsgContent(@SerializedName("nobleLevel") val nobleLevel: Int, @SerializedName("text") val text: String, @SerializedName("targetH5Url") val targetH5Url: String) : MsgContent(MessageType.NOBLE_GUIDE) {

    override fun isSameContent(other: MsgContent): Boolean =
        (other as? NobleGuideMsgContent)?.let { nobleLevel == it.nobleLevel && text == it.text } ?: false

    /**
     * Empty text means no content.
     */
    override fun hasContent() = text.isEmpty().not()

    override fun toString(): String {
        return "NobleGuideMsgContent(nobleLevel=$nobleLevel, text='$text') " + super.toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NobleGuideMsgContent) return false

        if (nobleLevel != other.nobleLevel) return false
        if (text != other.text) return false
        if (targetH5Url != other.targetH5Url) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from nobleLevel. For level 3 the result becomes 3*31 + text.hashCode(), and then
        // the URL's hash is folded in the same way.
        var result = nobleLevel
        result = 31 * result + text.hashCode()
        result = 31 * result + targetH5Url.hashCode()
        return result
    }
}
