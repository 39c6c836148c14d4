/*
 * Holds one currency balance for a user read from JSON: its type, amount and version number, all
 * read-only from outside. Equality and hashing use all three fields.
 */
package app.wallet.api

import com.google.gson.annotations.SerializedName

public class UserVirtualCurrencyInfo {
    /**
     * 货币类型
     */
    @SerializedName("currencyType")
    public var currencyType: Byte = 0
        private set

    /**
     * 货币数量
     */
    @SerializedName("currencyValue")
    public var currencyValue: Long = 0L
        private set

    /**
     * 货币版本
     */
    @SerializedName("valueVersion")
    public var valueVersion: Long = 0L
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is UserVirtualCurrencyInfo) return false

        if (currencyType != other.currencyType) return false
        if (currencyValue != other.currencyValue) return false
        if (valueVersion != other.valueVersion) return false

        return true
    }

    /**
     * currencyType is a Byte widened by toInt, which keeps its sign, so a negative type starts the
     * hash negative. With type 1, value 0 and version 0 the result is 1 × 31 × 31 = 961.
     */
    override fun hashCode(): Int {
        var result = currencyType.toInt()
        result = 31 * result + currencyValue.hashCode()
        result = 31 * result + valueVersion.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserVirtualCurrencyInfo(currencyType=$currencyType, currencyValue=$currencyValue, valueVersion=$valueVersion)"
    }
}
