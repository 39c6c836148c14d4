package com.lanlatix.weparty.util

import java.util.Locale

// 数字/次数格式化工具

/**
 * 将数字格式化为 K/M 缩写形式
 * - < 1000：显示原数字，如 "523"
 * - < 1,000,000：显示 K，如 "1.2K"
 * - >= 1,000,000：显示 M，如 "3.5M"
 */
fun formatCount(count: Long): String = when {
    count < 1000 -> count.toString()
    // "%.1f" rounds, so 999_990 gives "1000.0K", not "1.0M".
    count < 1_000_000 -> String.format(Locale.US, "%.1fK", count / 1000f)
    else -> String.format(Locale.US, "%.1fM", count / 1_000_000f)
}

/**
 * 将数字格式化为 K/M 缩写形式（去除末尾多余的 0 和小数点）
 * - < 1000：显示原数字，如 "523"
 * - < 1,000,000：显示 K，如 "1.2K"
 * - >= 1,000,000：显示 M，如 "3.5M"
 */
fun formatCountTrimmed(count: Long): String {
    return when {
        count < 1000 -> count.toString()
        count < 1_000_000 -> {
            // No rounding, only trailing zeros and the point are cut: 1500 -> "1.5K", 2000 ->
            // "2.0" -> "2K", 1234 -> "1.234K".
            val value = (count / 1000.0).toString().trimEnd('0').trimEnd('.')
            String.format(Locale.US, "%sK", value)
        }

        else -> {
            val value = (count / 1_000_000.0).toString().trimEnd('0').trimEnd('.')
            String.format(Locale.US, "%sM", value)
        }
    }
}

/**
 * 将数字格式化为带千位分隔符的字符串
 * - 例如：1234567 -> "1,234,567"
 */
fun formatWithGrouping(num: Long?): String? {
    if (num == null) return null
    // Locale.US keeps the separator a comma whatever the device locale.
    return String.format(Locale.US, "%,d", num)
}
