package com.lanlatix.weparty.module.game.unified

/**
 * 游戏技术类型
 * 用于标识游戏的底层技术实现方式
 * 
 * @property type 数值类型：
 *                - -1: 未知类型
 *                -  0: H5游戏
 *                -  1: Cocos游戏
 */
enum class GameTech(val type: Int) {
    /**
     * 未知类型
     * 表示无法识别的游戏技术类型
     */
    UNKNOWN(-1),
    
    /**
     * H5游戏
     */
    H5(0),
    
    /**
     * Cocos游戏
     */
    COCOS(1);
    
    /**
     * Empty companion object lets extension functions be declared as GameTech.Companion members.
     */
    companion object
}
