package com.lanlatix.weparty.commonui.dialogchain

/**
 * Larger values rank higher. The feature entries 97–103 sit between HIGHER(6) and HIGHEST(999).
 */
enum class Priority(val priority: Int) {


    HIGHEST(999),    // 最高优先级
    HIGHER(6),
    HIGH(5),        // 高优先级
    NORMAL(4),      // 正常优先级
    LOW(3),         // 低优先级
    LOWER(2),
    LOWEST(1),       // 最低优先级


    NEW_USER_REWRARD(100),              // 新人奖励
    GAME_NEW_USER_REWARD(101),          // 游戏端,新人奖励
    LUCKY77_FIRST_WIN(102),             // 游戏端,Luck77, 首次中奖
    LUCKY_SUMMARY(103),                 // 游戏端，中奖总结

    NEW_USER_GREET(99),              // 新人欢迎弹窗
    NEW_USER_LOTTERY(98),



    WELCOME_DIALOG_TASK(97),             // 新人引导任务

}
