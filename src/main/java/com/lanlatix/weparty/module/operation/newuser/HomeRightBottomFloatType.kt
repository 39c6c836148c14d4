/*
 * Sealed set of home-screen bottom-right float kinds, each holding the integer code of its
 * matching HomeRightBottomFloatViewType entry; only TaskCenter carries its own data.
 */
package com.lanlatix.weparty.module.operation.newuser

sealed class HomeRightBottomFloatType(val type: Int) {
    object DayRechargeType : HomeRightBottomFloatType(HomeRightBottomFloatViewType.DayRecharge.type)

    object FirstRechargeType : HomeRightBottomFloatType(HomeRightBottomFloatViewType.FirstRecharge.type)

    /**
     * 新用户抽奖
     */
    object NewUserLotteryType : HomeRightBottomFloatType(HomeRightBottomFloatViewType.NEW_USER_LOTTERY.type)

    object RepeatedPackageType : HomeRightBottomFloatType(HomeRightBottomFloatViewType.RepeatedPackage.type)

    /**
     * As a data class, two TaskCenter values with the same lastTime and dotCount compare equal,
     * unlike the object singletons.
     */
    data class TaskCenter(val lastTime: Long, val dotCount: Int): HomeRightBottomFloatType(HomeRightBottomFloatViewType.TASK_CENTER_COUNT_DOWN.type)
}
