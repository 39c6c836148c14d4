/*
 * Converts epoch-millisecond timestamps to and from text using the date-only or date-and-minute
 * pattern chosen by selectPattern, and checks whether two timestamps fall on the same day.
 */
package com.lanlatix.weparty.commonui.datepicker

import com.lanlatix.frame.util.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatHelper {

    fun formatTimestamp(timestamp: Long, includeTime: Boolean): String {
        val pattern = selectPattern(includeTime)
        return formatDate(timestamp, pattern)
    }

    fun parseDateString(dateStr: String, includeTime: Boolean): Long {
        val pattern = selectPattern(includeTime)
        return parseDate(dateStr, pattern)
    }

    /**
     * Any failure, including text that does not match the pattern, returns 0 rather than throwing.
     */
    fun parseDate(dateStr: String, pattern: String): Long {
        return try {
            SimpleDateFormat(pattern, Locale.ENGLISH).parse(dateStr).time
        } catch (e: Throwable) {
            0
        }
    }

    fun formatDate(timestamp: Long, pattern: String): String {
        var sdf = SimpleDateFormat(pattern, Locale.CHINA)
        return sdf.format(Date(timestamp))
    }

    fun selectPattern(includeTime: Boolean): String {
        return if (includeTime) "yyyy-MM-dd HH:mm" else "yyyy-MM-dd"
    }

    /**
     * Two zeros count as the same date, and any other non-positive input gives false, so (0, 5) is
     * false. Otherwise the earlier time is passed first, and only a zero result from
     * DateUtils.daysBetween means the same date.
     */
    fun isSameDate(timeA: Long, timeB: Long): Boolean {
        return if (timeA == 0L && timeB == 0L) {
            true
        } else if (timeA <= 0 || timeB <= 0) {
            false
        } else {
            val min = minOf(timeA, timeB)
            val max = maxOf(timeA, timeB)
            val days = DateUtils.daysBetween(Date(min), Date(max))
            days == 0
        }
    }
}
