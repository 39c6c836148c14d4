/*
 * Carries a timestamp and a page size, serialized as timeStamp and pageSize; equals and hashCode
 * both use the two fields.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

class UnreadPaidSessionListReq(
    @SerializedName("timeStamp")
    private val timeStamp: Long,
    @SerializedName("pageSize")
    private val pageSize: Int
) {

    override fun equals(
        other: Any?
    ): Boolean {
        if (this === other) return true
        if (other !is UnreadPaidSessionListReq) return false

        if (pageSize != other.pageSize) return false
        if (timeStamp != other.timeStamp) return false

        return true
    }

    override fun hashCode(): Int {
        // pageSize hashes to itself, so pageSize 20 with timeStamp 0 gives 31 * 20 + 0 = 620.
        var result = pageSize.hashCode()
        result = 31 * result + timeStamp.hashCode()

        return result
    }

    override fun toString(): String =
        "UnreadPaidSessionListReq(pageSize=$pageSize, timeStamp=$timeStamp)"
}
