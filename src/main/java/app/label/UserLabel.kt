/*
 * Gson model of one label, compared, hashed and printed by its id, icon url and name.
 */
package app.label

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName

/**
 * 标签
 */
class UserLabel {
    /**
     * The JSON key is lableId, so the payload must use that exact spelling.
     */
    @Must
    @SerializedName("lableId")
    var labelId: Long = 0
        private set

    /**
     * Stays an empty string when the key lableIconUrl is absent.
     */
    @SerializedName("lableIconUrl")
    private var labelIconUrl: String = ""

    /**
     * Because this is lateinit, a payload without labelName makes equals, hashCode and toString
     * throw UninitializedPropertyAccessException.
     */
    @Must
    @SerializedName("labelName")
    private lateinit var labelName: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserLabel) return false

        if (labelId != other.labelId) return false
        if (labelIconUrl != other.labelIconUrl) return false
        if (labelName != other.labelName) return false

        return true
    }

    override fun hashCode(): Int {
        var result = labelId.hashCode()
        result = 31 * result + labelIconUrl.hashCode()
        result = 31 * result + labelName.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserLabel(labelId=$labelId, icon=$labelIconUrl, labelName=$labelName)"
    }


}
