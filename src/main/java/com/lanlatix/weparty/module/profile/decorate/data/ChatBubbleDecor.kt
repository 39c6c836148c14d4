/*
 * Describes a chat bubble decoration as an optional image url and an optional scale ratio, tagged
 * with the CHAT_BUBBLE decor type. Equality, hashing and the content check all compare only these
 * two values, so two bubbles with the same url and ratio are treated as one.
 */
package com.lanlatix.weparty.module.profile.decorate.data

class ChatBubbleDecor(val url: String?, val scaleRatio: Float?) : BaseDecor(type = DecorType.CHAT_BUBBLE) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatBubbleDecor) return false

        if (url != other.url) return false
        if (scaleRatio != other.scaleRatio) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's nullable hashCode gives 0 for null, so a bubble with both values null hashes to
        // 0 instead of throwing.
        var result = url.hashCode()
        result = 31 * result + scaleRatio.hashCode()
        return result
    }

    override fun areContentsTheSame(newItem: BaseDecor): Boolean {
        newItem as? ChatBubbleDecor ?: return false
        // A newItem of any other decor subclass fails the safe cast and is reported as changed,
        // even when its fields happen to match.
        return url == newItem.url && scaleRatio == newItem.scaleRatio
    }

    override fun toString(): String {
        return "ChatBubbleDecor(url=$url, scaleRatio=$scaleRatio)"
    }
}
