/*
 * Wraps the target ids sent under targetIds; equality and hashing follow the list, so the same ids
 * in another order make a different request.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

class RecoverSessionReq(
    @SerializedName("targetIds")
    private val targetIds: List<String>
) {

    override fun equals(
        other: Any?
    ): Boolean {
        if (this === other) return true
        if (other !is RecoverSessionReq) return false

        if (targetIds != other.targetIds) return false

        return true
    }

    override fun hashCode(): Int = targetIds.hashCode()

    override fun toString(): String =
        "RecoverSessionReq(targetIds=$targetIds)"
}
