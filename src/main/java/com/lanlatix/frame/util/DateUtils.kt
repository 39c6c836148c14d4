/*
 * Formats timestamps and durations into fixed text patterns, finds day boundaries and calendar-day
 * differences, and rounds millisecond spans to minutes, hours, days or 30-day months. Each
 * formatting call builds its own SimpleDateFormat, so no formatter is shared between threads or
 * calls. Methods that pass Locale.ENGLISH print in that locale, while the others use the device's
 * default locale. Durations are split into hours, minutes and seconds by integer arithmetic, and
 * the private padZero gives each part at least two digits. getTodayStartTime goes through
 * startOfDay, so both use the same default time zone.
 */
package com.lanlatix.frame.util

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.ceil

/**
 * 日期工具类
 * 提供常用的日期操作方法
 */
object DateUtils {

    /**
     * 格式化当前日期
     * @param pattern 日期格式
     * @return 格式化后的日期字符串
     */
    @JvmStatic
    fun formatNow(pattern: FormatPattern): String {
        // The format string comes from pattern.pattern and is applied to the current time.
        return SimpleDateFormat(pattern.pattern, Locale.ENGLISH).format(Date())
    }

    /**
     * 按指定格式调用处理
     * @param timestamp 时间戳（毫秒）
     * @param pattern 格式化模式
     * @return 格式化后的日期字符串
     */
    @JvmStatic
    fun formatWithPattern(timestamp: Long, pattern: FormatPattern): String {
        val formatter = SimpleDateFormat(pattern.pattern, Locale.ENGLISH)
        return formatter.format(Date(timestamp))
    }

    /**
     * 日期格式 yyyy-MM-dd HH:mm:ss
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun formatDateTimeSeconds(timestamp: Long): String {
        // No locale is given here, so the output uses the default locale's symbols, unlike the
        // methods built with Locale.ENGLISH.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return formatter.format(Date(timestamp))
    }

    /**
     * 日期格式 yyyy-MM-dd HH:mm
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun formatDateMinute(timestamp: Long): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm")
        return formatter.format(Date(timestamp))
    }

    /**
     * 日期格式  yyyy.MM
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun formatYearMonth(timestamp: Long): String {
        val formatter = SimpleDateFormat("yyyy.MM", Locale.ENGLISH)
        return formatter.format(Date(timestamp))
    }

    /**
     * 日期格式yyyy-MM-dd
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun formatDate(timestamp: Long): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        return formatter.format(Date(timestamp))
    }

    /**
     * 日期格式 yyyy.MM.dd
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun formatDotDate(timestamp: Long): String {
        val formatter = SimpleDateFormat("yyyy.MM.dd", Locale.ENGLISH)
        return formatter.format(Date(timestamp))
    }

    /**
     * 日期格式 HH:mm
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun formatHourMinute(timestamp: Long): String {
        val formatter = SimpleDateFormat("HH:mm", Locale.ENGLISH)
        return formatter.format(Date(timestamp))
    }

    /**
     * 日期格式：yyyy.MM.dd HH:mm:ss
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun formatDateTime(timestamp: Long): String {
        val formatter = SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.ENGLISH)
        return formatter.format(Date(timestamp))
    }

    /**
     * 日期格式：MM.dd HH:mm
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun formatMonthDayMinute(timestamp: Long): String {
        val formatter = SimpleDateFormat("MM.dd HH:mm", Locale.ENGLISH)
        return formatter.format(Date(timestamp))
    }

    /**
     * 日期格式：mm:ss
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun formatMinuteSecond(timestamp: Long): String {
        // This formats the minute and second fields of a point in time in the default time zone,
        // not the length of a span.
        val formatter = SimpleDateFormat("mm:ss")
        return formatter.format(Date(timestamp))
    }

    /**
     * 时长格式：HH:mm:ss，各部分不足两位补0
     * @param timestamp 时长（毫秒）
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun formatDuration(timestamp: Long): String {
        // Example: 3,725,000 ms gives hour 1 and remainder 125,000, then minute 2 and second 5, so
        // the result is "01:02:05". Hours are not capped, so 100 hours prints as "100".
        val hour = timestamp / (1000 * 60 * 60)
        val remainder = timestamp % (1000 * 60 * 60)
        val minute = remainder / (1000 * 60)
        val second = (remainder % (1000 * 60)) / (1000)
        return "${hour.padZero()}:${minute.padZero()}:${second.padZero()}"
    }

    /**
     * 时长格式：HH:mm:ss，各部分不足两位补0
     * @param duration 时长timestamp  单位：秒
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun formatDurationSeconds(duration: Long): String {
        // Converts seconds to milliseconds first: 90 becomes 90,000 and prints as "00:01:30".
        val timestamp = duration * 1000L
        return formatDuration(timestamp)
    }

    /**
     * 时长格式：mm:ss，超过1小时则为HH:mm:ss
     */
    @JvmStatic
    @SuppressLint("SimpleDateFormat")
    fun formatDurationShort(timestamp: Long): String {
        val hour = timestamp / (1000 * 60 * 60)
        val remainder = timestamp % (1000 * 60 * 60)
        val minute = remainder / (1000 * 60)
        val second = (remainder % (1000 * 60)) / 1000
        return buildString {
            // The hour part appears only once the span reaches one hour: 125,000 ms prints as
            // "02:05", while 3,725,000 ms prints as "01:02:05".
            if (hour > 0) {
                append(hour.padZero())
                append(":")
            }
            append(minute.padZero())
            append(":")
            append(second.padZero())
        }
    }

    /**
     * 获取今天的开始时间（yyyy:MM:dd 00:00:00）
     * @return 开始时间的时间戳（毫秒）
     */
    @JvmStatic
    fun getTodayStartTime(): Long {
        // This is midnight in the default time zone, in milliseconds.
        val todayStart = startOfDay(Date())
        return todayStart.time
    }

    /**
     * 格式化当前日期
     * @param pattern 日期格式
     * @return 格式化后的日期字符串
     */
    @JvmStatic
    fun formatCurrentPattern(pattern: String): String {
        return SimpleDateFormat(pattern, Locale.ENGLISH).format(Date())
    }

    /**
     * Pads values below 10 with one zero, so 7 becomes "07" and 12 stays "12".
     */
    private fun Long.padZero(): String {
        return if (this < 10) "0$this" else this.toString()
    }

    /**
     * 计算两个日期之间相差的天数
     */
    @JvmStatic
    fun daysBetween(startDate: Date, endDate: Date): Int {
        // Counts calendar days using year and day-of-year only, so the time of day is ignored. For
        // example, Dec 31 2023 to Jan 1 2024 adds 365 for 2023, then 1 − 365, which gives 1.
        val startCalendar = Calendar.getInstance().apply { time = startDate }
        val endCalendar = Calendar.getInstance().apply { time = endDate }
        val startYear = startCalendar[Calendar.YEAR]
        val endYear = endCalendar[Calendar.YEAR]
        val startDayOfYear = startCalendar[Calendar.DAY_OF_YEAR]
        val endDayOfYear = endCalendar[Calendar.DAY_OF_YEAR]
        return if (startYear != endYear) {
            var days = 0
            for (year in startYear until endYear) {
                // Gregorian leap rule: 2024 and 2000 count 366 days, 1900 counts 365.
                days += if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) 366 else 365
            }
            days + (endDayOfYear - startDayOfYear)
        } else {
            endDayOfYear - startDayOfYear
        }
    }

    @JvmStatic
    fun startOfDay(day: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = day
        // Clears every time field below the day, giving midnight in the default time zone.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }

    @JvmStatic
    fun endOfDay(day: Date, timeZone: TimeZone): Date {
        val calendar = Calendar.getInstance()
        // The calendar's fields are read in the given zone, so the result is 23:59:59.999 there,
        // not in the default zone.
        calendar.timeZone = timeZone
        calendar.time = day
        calendar[Calendar.HOUR_OF_DAY] = 23
        calendar[Calendar.MINUTE] = 59
        calendar[Calendar.SECOND] = 59
        calendar[Calendar.MILLISECOND] = 999
        return calendar.time
    }

    /**
     * 将毫秒时长向上取整为分钟数
     * @param ms 时长（毫秒）
     * @return  向上取整的分钟数
     */
    @JvmStatic
    fun toCeilMinutes(ms: Long): Int {
        // Rounds up any partial minute: 60,000 ms gives 1, 61,000 ms gives 2 and 0 gives 0.
        val minutes = ms.toFloat() / (60 * 1000L)
        return ceil(minutes).toInt()
    }

    /**
     * 将毫秒时长向上取整为小时数
     * @param ms 时长（毫秒）
     * @return  向上取整的小时数
     */
    @JvmStatic
    fun toCeilHours(ms: Long): Int {
        // For example, 3,600,001 ms is just over one hour and rounds up to 2.
        val hours = ms.toFloat() / (60 * 60 * 1000L)
        return ceil(hours).toInt()
    }

    /**
     * 将毫秒时长向上取整为天数
     * @param ms 时长（毫秒）
     * @return  向上取整的天数
     */
    @JvmStatic
    fun toCeilDays(ms: Long): Int {
        // Any span beyond a whole day counts as another day, so 86,400,001 ms gives 2.
        val days = ms.toFloat() / (24 * 60 * 60 * 1000L)
        return ceil(days).toInt()
    }

    /**
     * 将毫秒时长按每月30天向下取整为月数
     * @param ms 时长（毫秒）
     * @return  向下取整的月数
     */
    @JvmStatic
    fun toApproxMonths(ms: Long): Int {
        // 30 × 24 × 60 × 60 is computed as an Int, then × 1000L makes 2,592,000,000 a Long. For
        // example, 5,184,000,000 ms gives 2 and 59 days gives 1.
        val month = 30 * 24 * 60 * 60 * 1000L
        return (ms / month).toInt()
    }
}
