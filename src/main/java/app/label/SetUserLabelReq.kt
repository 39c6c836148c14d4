/*
 * Gson request body carrying a map from one id to a list of ids, written under the JSON key
 * labelSet. Equality and hashing follow that map alone.
 */
package app.label

import com.google.gson.annotations.SerializedName

class SetUserLabelReq(labels: Map<Long, List<Long>>) {
    @SerializedName("labelSet")
    private val labelSet: Map<Long, List<Long>> = labels

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetUserLabelReq) return false

        if (labelSet != other.labelSet) return false

        return true
    }

    override fun hashCode(): Int {
        return labelSet.hashCode()
    }

    override fun toString(): String {
        return "SetUserLabelReq(labels=$labelSet)"
    }
}
