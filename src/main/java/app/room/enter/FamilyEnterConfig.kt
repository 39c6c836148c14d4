/*
 * Holds the family enter settings read from JSON, with defaults of 500 for enterTs and 120 for
 * bottomMargin, which is read from the bottomMarginRatio key. Equality and hashing use both
 * fields, so two configs with equal values compare and hash alike.
 */
package app.room.enter

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class FamilyEnterConfig(
    @SerializedName("enterTs")
    val enterTs: Long = 500,
    /**
     * 底部边距比例
     */
    @GsonNullable
    @SerializedName("bottomMarginRatio")
    val bottomMargin: Int = 120
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilyEnterConfig) return false

        if (enterTs != other.enterTs) return false
        if (bottomMargin != other.bottomMargin) return false

        return true
    }

    override fun hashCode(): Int {
        var result = enterTs.hashCode()
        // This combines the two fields with the usual 31 multiplier. For example, enterTs 500 and
        // bottomMargin 120 give 31 * 500 + 120 = 15620.
        result = 31 * result + bottomMargin
        return result
    }

    override fun toString(): String {
        return "FamilyEnterConfig(enterTs=$enterTs, bottomMargin=$bottomMargin)"
    }
}
