/*
 * Bubble that carries a quick text for a uid; it equals another only when both uid and quickText
 * match.
 */
package bubble

import app.cocos.data.QuickText

class QuickTextBubble(override val uid: Long, val quickText: QuickText) : Bubble(uid) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuickTextBubble) return false

        if (uid != other.uid) return false
        if (quickText != other.quickText) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is built from the same two fields that equals compares, so equal bubbles always
        // hash alike.
        var result = uid.hashCode()
        result = 31 * result + quickText.hashCode()
        return result
    }

    override fun toString(): String {
        return "QuickTextBubble(uid=$uid, quickText=$quickText)"
    }

}
