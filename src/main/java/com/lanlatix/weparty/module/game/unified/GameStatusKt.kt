package com.lanlatix.weparty.module.game.unified

/**
 * 默认的红点显示逻辑：不显示红点
 *
 * @param config 游戏启动配置
 * @return 是否需要显示红点
 */
internal fun shouldShowDot(config: GameLaunchConfig): Boolean {
    // Always false, so UnknownConfig never shows a dot, whatever config is passed.
    return false
}
