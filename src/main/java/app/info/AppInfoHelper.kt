/*
 * Offers a check for whether a timestamp falls today, and a lookup of the first available device
 * identifier.
 */
package app.info

import com.lanlatix.frame.util.DateUtils
import com.lanlatix.weparty.App
import java.util.Date

/**
 * 判断时间戳是否是今天
 * @return true:今天 false:不是今天
 */
fun isSameDay(time: Long): Boolean {
    // Zero is treated as unset, so it never counts as today.
    if (time == 0L) return false
    val today = Date()
    val tamp = Date(time)
    val day = DateUtils.daysBetween(tamp, today)
    return day == 0
}


suspend fun getFirstNonEmptyText(): String {
    // All four sources are fetched before picking, and the result is an empty string if every one
    // is empty.
    return listOf(
        App.instance.googleService.fetchGaid(),
        App.instance.deviceIdService.getCachedDeviceId(),
        App.instance.deviceIdService.getDeviceId(),
        App.instance.deviceIdService.getFallbackDeviceId()
    ).firstOrNull { it.isNotEmpty() } ?: ""
}
