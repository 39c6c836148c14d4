/*
 * Reads resource ids from an AppGameType and returns 0 when the matching resource set is null.
 */
package com.lanlatix.weparty.module.game.unified

/**
 * 游戏资源访问工具类
 */
object GameResources {
    val instance get() = this

    fun getCommonTitle(type: AppGameType): Int {
        return type.commonResources?.title ?: 0
    }
    /**
     * 获取游戏图标
     * @param forGameList 为 true 时取房外资源的图标，否则取通用资源的图标
     */
    fun getIconRes(type: AppGameType, forGameList: Boolean): Int {
        // The two sets never fall back to each other, so a game with no outRoomResources gives 0
        // here even if commonResources has an icon.
        return if (forGameList) {
            type.outRoomResources?.icon ?: 0
        } else {
            type.commonResources?.icon ?: 0
        }
    }

}
