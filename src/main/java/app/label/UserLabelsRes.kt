/*
 * Gson response holding the label categories under the key labels. Equality, hashing and toString
 * all delegate to that list.
 */
package app.label

import com.google.gson.annotations.SerializedName

class UserLabelsRes {
    /**
     * Because this is lateinit, if the key is absent, any read, including equals and hashCode,
     * throws.
     */
    @SerializedName("labels")
    lateinit var labels: List<UserLabelClass>
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserLabelsRes) return false

        if (labels != other.labels) return false

        return true
    }

    override fun hashCode(): Int {
        return labels.hashCode()
    }

    override fun toString(): String {
        return "UserLabelsRes(labelClasses=$labels)"
    }
}
