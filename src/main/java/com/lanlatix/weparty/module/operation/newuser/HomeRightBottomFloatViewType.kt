/*
 * Integer codes for the home entrance page layouts, matched in EntranceAdapter.onCreateHolder.
 */
package com.lanlatix.weparty.module.operation.newuser

enum class HomeRightBottomFloatViewType(val type: Int) {
    NEW_USER_LOTTERY(2),
    DayRecharge(3),
    FirstRecharge(4),
    TASK_CENTER_COUNT_DOWN(5),
    RepeatedPackage(6),
}
