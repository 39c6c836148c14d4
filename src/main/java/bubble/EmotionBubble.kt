/*
 * Bubble that pairs a uid with an emotion and a result index. Equality covers all three fields, so
 * equal bubbles also hash alike and collapse to one entry in sets or map keys.
 */
package bubble

import com.lanlatix.weparty.module.emotion.data.EmotionInfo

class EmotionBubble(
    override val uid: Long,
    val emotion: EmotionInfo,
    val resultIndex: Int,
) : Bubble(uid) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A bubble of another subtype is never equal, even when its uid matches.
        if (other !is EmotionBubble) return false

        if (uid != other.uid) return false
        if (emotion != other.emotion) return false
        if (resultIndex != other.resultIndex) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + emotion.hashCode()
        result = 31 * result + resultIndex
        return result
    }

    override fun toString(): String {
        return "EmotionBubble(uid=$uid, emotion=$emotion, resultIndex=$resultIndex)"
    }

}
