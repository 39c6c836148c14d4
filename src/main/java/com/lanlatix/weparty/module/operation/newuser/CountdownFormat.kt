/*
 * Turns a millisecond count into a zero-padded countdown string, leaving out the day field while
 * it is zero and the hour field while both days and hours are zero.
 */
package com.lanlatix.weparty.module.operation.newuser

/**
 * 格式化剩余时间
 *
 * 格式说明：
 * - 超过1天：xxd:xxh:xxm:xxs
 * - 超过1小时：xxh:xxm:xxs
 * - 少于1小时：xxm:xxs
 *
 * @param milliseconds 剩余毫秒数
 * @return 格式化后的时间字符串，例如 "01d:05h:29m:10s"
 */
fun formatDuration(milliseconds: Long): String {
    // Integer division drops the leftover milliseconds, so 1999 ms counts as 1 second.
    val seconds = milliseconds / 1000

    // Example: 106150000 ms is 106150 s, which gives 1 day, 5 hours (19750 s left), 29 minutes and
    // 10 seconds, so the result is "01d:05h:29m:10s".
    val days = seconds / (24 * 3600)
    val hours = (seconds % (24 * 3600)) / 3600
    val minutes = (seconds % 3600) / 60
    val secs = seconds % 60

    return buildString {
        // 显示天数（如果大于0）
        if (days > 0) {
            append(String.format("%02dd:", days))
        }

        // 显示小时（如果大于0或者天数大于0）
        if (hours > 0 || days > 0) {
            append(String.format("%02dh:", hours))
        }

        // 显示分钟和秒（始终显示）
        append(String.format("%02dm:%02ds", minutes, secs))
    }
}

// 别名函数
fun formatCountdown(milliseconds: Long): String = formatDuration(milliseconds)
