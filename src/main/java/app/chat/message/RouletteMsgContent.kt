/*
 * Roulette chat message content with text, a name and a coin count, tagged with the ROULETTE type.
 * Same-content checks, equals and hashCode all cover these three fields, and the same-content
 * check also compares type.
 */
package app.chat.message

import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

class RouletteMsgContent(
    @SerializedName("text") val text: String,
    @SerializedName("name") val name: String = "",
    @SerializedName("coins") val coins: Int = 0,
) : MsgContent(MessageType.ROULETTE) {

    override fun isSameContent(other: MsgContent): Boolean {
        val that = other as? RouletteMsgContent ?: return false
        return type == that.type && text == that.text && name == that.name && coins == that.coins
    }

    override fun hasContent(): Boolean {
        // Only text decides whether there is content, so a message with a name and coins but empty
        // text counts as empty.
        return text.isNotEmpty()
    }

    // 重写equals方法比较内容而非引用
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouletteMsgContent) return false

        if (text != other.text) return false
        if (name != other.name) return false
        if (coins != other.coins) return false

        return true
    }

    // 重写hashCode方法确保一致性
    override fun hashCode(): Int {
        // For text hash h1, name hash h2 and 5 coins, the result is (h1 * 31 + h2) * 31 + 5,
        // because an Int's hashCode() is its own value.
        var result = text.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + coins.hashCode()
        return result
    }

    override fun toString(): String {
        return "RouletteMsgContent(text:$text, name:$name, coins:$coins) ${super.toString()}"
    }
}
