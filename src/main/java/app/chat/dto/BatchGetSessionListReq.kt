/*
 * Wraps a list of user ids serialized as uids; two requests are equal only when the lists hold the
 * same ids in the same order.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

class BatchGetSessionListReq(
    @SerializedName("uids")
    private val uids:List<Long>
) {

    override fun equals(
        other: Any?
    ): Boolean {
        if (this === other) return true
        if (other !is BatchGetSessionListReq) return false

        if (uids != other.uids)return false

        return true
    }

    override fun hashCode(): Int=uids.hashCode()

    override fun toString(): String = "BatchGetSessionListReq(uids=$uids)"
}
