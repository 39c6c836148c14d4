package com.lanlatix.weparty.module.game.unified

import com.lanlatix.weparty.url.H5Page

/**
 * 游戏启动配置
 * 
 * @property tech 游戏技术类型
 */
sealed interface GameLaunchConfig {
    /**
     * 游戏技术类型
     * 标识游戏的底层技术实现方式
     */
    val tech: GameTech

    /**
     * 是否显示红点提示
     * 
     * 显示规则：
     * - H5游戏、Cocos游戏：由配置决定，默认显示
     * - 未知类型：不显示红点
     */
    val showDot: Boolean

    /**
     * Cocos游戏配置
     * 用于Cocos引擎游戏的启动配置
     * @property designHeight 设计分辨率高度
     * @property useCocosJSBridge 是否使用Cocos JS桥接，默认为true
     * @property showDot 是否显示红点，默认为true
     */
    data class Cocos(
        val designHeight: Int,
        val useCocosJSBridge: Boolean = true,
        override val showDot: Boolean = true
    ) : GameLaunchConfig {
        /**
         * Declared in the body, so it is fixed per subclass, left out of equals, hashCode and
         * toString, and unaffected by copy().
         */
        override val tech: GameTech = GameTech.COCOS

        companion object
    }

    /**
     * H5游戏配置
     * 用于H5游戏的启动配置
     * @property h5Page H5页面对象
     * @property showDot 是否显示红点，默认为true
     */
    data class H5(
        val h5Page: H5Page,
        override val showDot: Boolean = true,
    ) : GameLaunchConfig {
        override val tech: GameTech = GameTech.H5

        /**
         * Empty companion object lets extension functions be declared on
         * GameLaunchConfig.H5.Companion.
         */
        companion object
    }

    /**
     * 未知类型配置
     * 用于处理未知或无效的游戏配置
     */
    object UnknownConfig : GameLaunchConfig {
        override val tech: GameTech = GameTech.UNKNOWN
        /**
         * A getter, not a stored value, so shouldShowDot runs on every read.
         */
        override val showDot: Boolean get() = shouldShowDot(this)
    }
}
