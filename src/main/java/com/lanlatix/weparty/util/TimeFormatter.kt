package com.lanlatix.weparty.util

import android.annotation.SuppressLint
import com.lanlatix.frame.util.DateUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// 时间/日期格式化工具

/** 将毫秒时间戳格式化为指定格式的日期字符串 */
@SuppressLint("SimpleDateFormat")
fun formatDate(timestampMillis: Long, pattern: String): String =
    SimpleDateFormat(pattern, Locale.ENGLISH).format(Date(timestampMillis))

/**
 * 数字补零，小于 10 的补 0
 * 1 -> "01", 10 -> "10"
 */
fun zeroPadTwoDigits(value: Long): String =
    if (value < 10) "0$value" else value.toString()

/** 格式化为 "yyyy.MM" 日期字符串 */
@SuppressLint("SimpleDateFormat")
fun formatYearMonth(timestamp: Long): String {
    val yearFormat = SimpleDateFormat("yyyy.MM", Locale.ENGLISH)
    return yearFormat.format(Date(timestamp))
}

/**
 * 秒数补零
 * e.g.: 1 => 01, 10 => 10
 */
fun zeroPadTwoDigitsAlt(value: Long): String =
    if (value < 10) "0$value" else value.toString()

/**
 * 将秒数转为天或小时的文本描述
 *
 * @param leftSeconds 剩余秒数
 * @param daysStr     天数格式模板
 * @param hoursStr    小时数格式模板（通常包含 %d）
 */
fun formatDaysOrHours(leftSeconds: Long, daysStr: String, hoursStr: String): String {
    // Exactly 86400 seconds already takes the days branch; both DateUtils calls take milliseconds,
    // hence the "* 1000".
    return if (leftSeconds >= 86400L) {
        String.format(daysStr, DateUtils.toCeilDays(leftSeconds * 1000))
    } else {
        // Zero or negative time left still shows at least 1 hour.
        val hours = DateUtils.toCeilHours(leftSeconds * 1000).coerceAtLeast(1)
        String.format(hoursStr, hours)
    }
}

/**
 * 将毫秒时长转换为 "DD HH:MM:SS" 格式
 * - 例如：691532000 -> "08D 00:05:32"
 *
 * @param durationMs 毫秒级时长
 * @return 格式化后的 "DD HH:MM:SS" 字符串
 */
fun formatDuration(durationMs: Long): String {
    // 1. 防止负数
    val validDuration = maxOf(0, durationMs)

    // 2. 计算天数、小时、分钟、秒（除法+取模）
    val days = validDuration / (1000 * 60 * 60 * 24)
    // Each unit is the remainder below the next larger one: 691532000 ms is 8 days (691200000)
    // plus 332000 ms, giving 0 h, 5 min, 32 s. Padding only adds a zero below 10, so 100 days or
    // more prints three digits.
    val hours = validDuration % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)
    val minutes = validDuration % (1000 * 60 * 60) / (1000 * 60)
    val seconds = validDuration % (1000 * 60) / 1000

    // 3. 拼接格式（确保补零）
    return "${zeroPadTwoDigitsAlt(days)}D " +
            "${zeroPadTwoDigitsAlt(hours)}:" +
            "${zeroPadTwoDigitsAlt(minutes)}:" +
            zeroPadTwoDigitsAlt(seconds)
}

fun today(): String {
    // Uses the device default locale, unlike the Locale.ENGLISH formatters in this file.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    return dateFormat.format(Date())
}

/**
 * 将毫秒数转换为“小时 分钟 秒”格式字符串
 *
 * 例如：
 * - 3661000ms → "01h : 01m : 01s"
 *
 * @param millis 毫秒数
 * @return 格式化后的“小时 分钟 秒”字符串
 */
fun formatHms(millis: Long): String {
    // Hours are not capped at 24: 90_000_000 ms gives "25h : 00m : 00s".
    val hours = millis / 3_600_000
    val minutes = (millis % 3_600_000) / 60_000
    val seconds = (millis % 60_000) / 1_000
    return "${zeroPadTwoDigits(hours)}h : ${zeroPadTwoDigits(minutes)}m : ${zeroPadTwoDigits(seconds)}s"
}
