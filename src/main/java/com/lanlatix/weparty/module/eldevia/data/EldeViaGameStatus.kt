/*
 * Phases of the game, declared in the order they happen.
 */
package com.lanlatix.weparty.module.eldevia.data

enum class EldeViaGameStatus {
    /**
     * 未开启游戏
     */
    NONE,

    /**
     * 游戏准备
     */
    PREPARE,

    /**
     * 游戏准备倒计时
     */
    PREPARE_COUNT_DOWN,

    /**
     * 游戏开始
     */
    START_GAME,

    /**
     * 队长进入唱歌阶段
     */
    LEADER_SING,

    /**
     * 进入抢麦准备倒计时
     */
    GRAB_MIC_COUNT_DOWN,

    /**
     * 抢麦阶段
     */
    GRAB_MIC,

    /**
     * 抢麦结果
     */
    GRAB_MIC_RESULT,

    /**
     * 用户开唱
     */
    SINGER_SING,

    /**
     * 评价阶段
     */
    EVALUATE,

    /**
     * 评价结果
     */
    EVALUATE_RESULT;

    /**
     * The comparison uses declaration order (ordinal). For example,
     * GRAB_MIC.isAtLeast(LEADER_SING) is true and PREPARE.isAtLeast(START_GAME) is false, so
     * reordering the constants changes these answers.
     */
    fun isAtLeast(status: EldeViaGameStatus): Boolean {
        return this >= status
    }
}
