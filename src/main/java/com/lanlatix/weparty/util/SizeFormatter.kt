/*
 * Turns byte counts and plain counts into short display strings. formatBytes picks KB, MB or GB by
 * powers of 1024 and cuts the number to at most two decimals. formatCompactCount uses powers of
 * 1000 and always shows two decimals.
 */
package com.lanlatix.weparty.util

/**
 * 文件大小/紧凑数量格式化工具
 */
object SizeFormatter {

    fun formatBytes(byteSize: Long): String {
        var fileSize = byteSize.toFloat()
        var unit: String? = null // KB, MB, GB

        // Values under 1024 get no unit but keep the float text, e.g. 500 gives "500.0".
        if (byteSize < 1024) {
            // 不足 1KB 时不带单位
        } else if (fileSize / 1024 < 1024) {
            unit = "KB"
            fileSize /= 1024f
        } else if (fileSize / 1024 / 1024 < 1024) {
            unit = "MB"
            fileSize /= 1024f
            fileSize /= 1024f
        } else {
            unit = "GB"
            fileSize /= 1024f
            fileSize /= 1024f
            fileSize /= 1024f
        }

        // The decimals are cut, not rounded. For example, 1100000 bytes is 1.0490417 MB and
        // becomes "1.04MB", while 1536 bytes gives "1.5KB".
        val text = StringBuilder(fileSize.toString())
        val pointIdx = text.indexOf(".")
        if (pointIdx >= 0) {
            // 只保留两位小数
            if (text.length - pointIdx - 1 > 2) {
                text.setLength(pointIdx + 3)
            }
        }
        if (unit != null) {
            text.append(unit)
        }
        return text.toString()
    }

    /**
     * 将整数格式化为紧凑的字符串形式
     * - < 1000：显示原数字
     * - < 10000：以 K 显示，如 1.20K
     * - < 1000000：以 K 显示，如 12.00K
     * - >= 1000000：以 M 显示，如 1.23M
     */
    fun formatCompactCount(num: Int): String = when {
        // Plain String.format uses the device's default locale, so the decimal separator may
        // differ between devices.
        num < 1000 -> num.toString()
        // This branch and the next use the same formula: 1200 gives "1.20K" and 12000 gives
        // "12.00K".
        num < 10_000 -> String.format("%.2fK", num / 1000.0)
        num < 1_000_000 -> String.format("%.2fK", num / 1000.0)
        else -> String.format("%.2fM", num / 1_000_000.0)
    }
}
