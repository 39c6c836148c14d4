/*
 * Integer codes for the two ways a banner's show count is tallied.
 */
package com.lanlatix.weparty.module.operation.banner.data

enum class ShowCountType(val type: Int){
    DAILY_COUNT(1), // 1：每日展示次数
    CYCLE_COUNT(2)  // 2：改动周期内展示次数
}
