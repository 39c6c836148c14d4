/*
 * Turns times, integers, floats and currency codes into display strings. Each method returns null
 * for null input. The number and currency methods also return null instead of throwing when
 * formatting fails, because the catch leaves the result unset. The two DecimalFormat fields are
 * reused across calls, while the date formatter is built anew on each call.
 */
package text.format

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale

object FormatUtils {

    /**
     * Uses comma grouping and exactly two decimals with default locale symbols. For example,
     * 1234.5f becomes 1,234.50 and 0.5f becomes 0.50.
     */
    private val decimalFormat: DecimalFormat = DecimalFormat("#,##0.00")

    /**
     * Uses grouping with no decimals. For example, 1234567 becomes 1,234,567.
     */
    private val integerFormat: DecimalFormat = DecimalFormat("#,###")

    fun formatYearMonth(timeInMill: Long? = null): String {
        val date = if (timeInMill == null) {
            Date()
        } else {
            Date(timeInMill)
        }
        // Gives six digits, four for the year and then two for the month, with no separator. It
        // uses the default time zone.
        val formatPattern = "yyyyMM"
        val formatter = SimpleDateFormat(formatPattern, Locale.ENGLISH)
        return formatter.format(date)
    }

    fun formatInteger(number: Int?): String? {
        if (number == null) return null
        var formatted: String? = null
        try {
            val format = integerFormat
            formatted = format.format(number)
        } catch (e: Exception) {
        }
        return formatted
    }

    /**
     * 货币单位
     */
    fun getCurrencySymbol(currencyCode: String?): String? {
        // Empty codes are rejected up front. Unknown codes make Currency.getInstance throw, and
        // they also end up as null. The symbol follows the default locale.
        if (currencyCode.isNullOrEmpty()) {
            return null
        }
        var currencySymbol: String? = null
        try {
            val currency = Currency.getInstance(currencyCode)
            if (currency != null) {
                currencySymbol = currency.symbol
            }
        } catch (e: Exception) {
        }

        return currencySymbol
    }

    /**
     * 每隔三位一个逗号分割 | 小数点后两位
     */
    fun formatFloat(float: Float?): String? {
        if (float == null) return null
        var formatted: String? = null
        try {
            val format = decimalFormat
            formatted = format.format(float)
        } catch (e: Exception) {
        }
        return formatted
    }
}
