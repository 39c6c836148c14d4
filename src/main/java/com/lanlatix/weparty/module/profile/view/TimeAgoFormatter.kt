/*
 * Turns a past timestamp into a localized "how long ago" label by taking the millisecond gap to
 * now. The gap is cut into whole minutes, hours and days, and the largest unit that reaches its
 * threshold picks the string. A null time gives the month-ago text.
 */
package com.lanlatix.weparty.module.profile.view

import app.commonui.resources.ResourceHelper
import com.lanlatix.weparty.R

/**
 * 时间文本格式化
 */
interface TimeAgoFormatter {

    companion object TimeAgoFormatterImpl {

        /**
         * 格式化时间转为距离当前的耗时文本
         */
        fun formatTimeAgo(time: Long? = null, now: Long = System.currentTimeMillis()): String {
            if (time == null) return ResourceHelper.getString(R.string.time_month_ago)

            // 计算两者之间的时间差
            val diff = now - time

            // 计算不同时间单位的差值
            val minutesDiff = diff / (60 * 1000)
            val hoursDiff = diff / (60 * 60 * 1000)
            // Integer division truncates. For example, a 90-minute gap (5,400,000 ms) gives 90
            // minutes, 1 hour and 0 days, so the hours branch is chosen with 1.
            val daysDiff = diff / (24 * 60 * 60 * 1000)

            // 根据时间差来返回相应的文字描述
            return when {
                daysDiff >= 30 -> ResourceHelper.getString(R.string.time_month_ago) // 超过一个月
                daysDiff >= 1 -> ResourceHelper.getString(R.string.time_days_ago, daysDiff) // 一天前
                hoursDiff >= 1 -> ResourceHelper.getString(R.string.time_hours_ago, hoursDiff) // 一小时前
                // Gaps under 10 minutes land in the else branch, and so do negative gaps from a
                // time later than now.
                minutesDiff >= 10 -> ResourceHelper.getString(R.string.time_minutes_ago, minutesDiff) // 十分钟前
                else -> ResourceHelper.getString(R.string.time_just_online) // 刚刚在线
            }
        }
    }
}
