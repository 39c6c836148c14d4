/*
 * Holds an image chat message's URL and pixel size, tagged with the IMAGE message type. It has
 * content only when the URL is non-empty. equals compares URL, width and height, and hashCode
 * mixes those same three fields, so equal instances always hash alike.
 */
package app.chat.message

import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

class ChatImageMsgContent(
    @SerializedName("imageUrl") val imageUrl: String,
    @SerializedName("imageWidth") val imageWidth: Int,
    @SerializedName("imageHeight") val imageHeight: Int,
) : MsgContent(MessageType.IMAGE) {

    override fun isSameContent(other: MsgContent): Boolean {
        // Any other content subclass fails the cast and is never treated as the same content.
        val that = other as? ChatImageMsgContent ?: return false
        // Unlike equals, this also compares the base type.
        return type == that.type && imageUrl == that.imageUrl && imageWidth == that.imageWidth && imageHeight == that.imageHeight
    }

    override fun hasContent(): Boolean {
        return imageUrl.isNotEmpty()
    }

    // 重写equals方法比较内容而非引用
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatImageMsgContent) return false

        if (imageUrl != other.imageUrl) return false
        if (imageWidth != other.imageWidth) return false
        if (imageHeight != other.imageHeight) return false

        return true
    }

    // 重写hashCode方法确保一致性
    override fun hashCode(): Int {
        // Each step multiplies the running result by 31 and adds the next field. For width 100,
        // hashCode() returns 100, and for height 50 it returns 50.
        var result = imageUrl.hashCode()
        result = 31 * result + imageWidth.hashCode()
        result = 31 * result + imageHeight.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChatImageMsgContent(text:$imageUrl, imageWidth:${imageWidth}, imageHeight:${imageHeight}) ${super.toString()}"
    }
}
