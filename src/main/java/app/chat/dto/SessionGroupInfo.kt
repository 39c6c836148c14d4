/*
 * Pairs a group type id with a group id; equality needs both to match.
 */
package app.chat.dto

import com.google.gson.annotations.SerializedName

class SessionGroupInfo(
    @SerializedName("groupTypeId")
    val groupTypeId: String,
    @SerializedName("groupId")
    val groupId: String
) {

    override fun equals(
        other: Any?
    ): Boolean {
        if (this === other) return true
        if (other !is SessionGroupInfo) return false

        if (groupId != other.groupId) return false
        if (groupTypeId != other.groupTypeId) return false

        return true
    }

    override fun hashCode(): Int {
        // groupId is folded first: groupId "a" with groupTypeId "b" gives 31 * 97 + 98 = 3105,
        // while the swapped pair gives 31 * 98 + 97 = 3135.
        var result = groupId.hashCode()
        result = 31 * result + groupTypeId.hashCode()

        return result
    }

    override fun toString(): String =
        "SessionGroupInfo(groupId=$groupId, groupTypeId=$groupTypeId)"
}
