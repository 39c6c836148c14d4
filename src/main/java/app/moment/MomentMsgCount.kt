/*
 * Gson model wrapping a single count read from the key count; it stays 0 when the key is absent.
 */
package app.moment

import com.google.gson.annotations.SerializedName

class MomentMsgCount {
    @SerializedName("count")
    var count: Int = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MomentMsgCount) return false

        if (count != other.count) return false

        return true
    }

    override fun hashCode(): Int {
        // The count itself serves as the hash, which stays consistent with equals.
        return count
    }

    override fun toString(): String {
        return "MomentMsgCount(count=$count)"
    }

}
