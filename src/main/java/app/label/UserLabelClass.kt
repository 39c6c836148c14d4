/*
 * Gson model of one label category: its id, icon and name, the UserLabel entries it holds, and a
 * list of selected ids. Equality, hashing and toString cover all five fields.
 */
package app.label

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

/**
 * 标签分类
 */
class UserLabelClass {
    @Must
    @SerializedName("labelTypeId")
    private var labelTypeId: Long = 0L

    /**
     * labelIconUrl and labelTypeName are lateinit, so equals, hashCode and toString throw if
     * either key is missing from the payload.
     */
    @Must
    @SerializedName("labelIconUrl")
    private lateinit var labelIconUrl: String

    @Must
    @SerializedName("labelTypeName")
    private lateinit var labelTypeName: String

    @SerializedName("labelConfigs")
    lateinit var labelConfigs: List<UserLabel>
        private set

    /**
     * The ids are kept as a plain list, so equals treats the same ids in a different order as a
     * different value.
     */
    @SerializedName("labelSelected")
    lateinit var labelSelected: List<Long>
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserLabelClass) return false

        if (labelTypeId != other.labelTypeId) return false
        if (labelIconUrl != other.labelIconUrl) return false
        if (labelTypeName != other.labelTypeName) return false
        if (labelConfigs != other.labelConfigs) return false
        if (labelSelected != other.labelSelected) return false

        return true
    }

    /**
     * Combines the fields in declaration order with the usual 31 multiplier, using the same fields
     * that equals compares.
     */
    override fun hashCode(): Int {
        var result = labelTypeId.hashCode()
        result = 31 * result + labelIconUrl.hashCode()
        result = 31 * result + labelTypeName.hashCode()
        result = 31 * result + labelConfigs.hashCode()
        result = 31 * result + labelSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserLabelClass(classId=$labelTypeId, classIcon=$labelIconUrl, className=$labelTypeName, labels=$labelConfigs, selectLabels=$labelSelected)"
    }

}
