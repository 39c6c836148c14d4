/*
 * Holds one styled piece of broadcast text as Gson reads it from JSON: a numeric type, a value
 * with optional Zh and Ar variants, a color and a bold value. Every setter is private, so values
 * are filled only by deserialization. The equals, hashCode and toString methods all read the same
 * six fields.
 */
package app.broadcast

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

class BroadcastDataStyle {
    @SerializedName("dataType")
    var dataType: Int = 0
        private set

    /**
     * Gson sets this field by reflection. If the JSON lacks dataValue or color, reading it in
     * equals, hashCode or toString throws UninitializedPropertyAccessException.
     */
    @SerializedName("dataValue")
    lateinit var dataValue: String
        private set

    @GsonNullable
    @SerializedName("dataValueZh")
    var dataValueZh: String? = null
        private set

    @GsonNullable
    @SerializedName("dataValueAr")
    var dataValueAr: String? = null
        private set

    @SerializedName("color")
    lateinit var color: String
        private set

    @SerializedName("bold")
    var bold: Int = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BroadcastDataStyle) return false

        if (dataType != other.dataType) return false
        if (dataValue != other.dataValue) return false
        if (dataValueZh != other.dataValueZh) return false
        if (dataValueAr != other.dataValueAr) return false
        if (color != other.color) return false
        if (bold != other.bold) return false

        return true
    }

    /**
     * Each step multiplies by 31, then adds the next field's hash. A null variant counts as 0. For
     * example, dataType 2 starts the result at 2, and the next step gives 62 plus the hash of
     * dataValue.
     */
    override fun hashCode(): Int {
        var result = dataType
        result = 31 * result + dataValue.hashCode()
        result = 31 * result + (dataValueZh?.hashCode() ?: 0)
        result = 31 * result + (dataValueAr?.hashCode() ?: 0)
        result = 31 * result + color.hashCode()
        result = 31 * result + bold
        return result
    }

    override fun toString(): String {
        return "BroadcastDataStyle(dataType=$dataType" +
            ", dataValue=$dataValue, dataValueZh=$dataValueZh" +
            ", dataValueAr=$dataValueAr, color=$color" +
            ", bold=$bold" +
            ")"
    }
}
