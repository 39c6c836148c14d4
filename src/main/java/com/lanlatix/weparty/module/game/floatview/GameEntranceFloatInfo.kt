/*
 * Fixed float-window variant given to the view factory: it always reports the game-entrance window
 * type and a width of 2.
 */
package com.lanlatix.weparty.module.game.floatview

import app.floatwindow.helper.FloatWindowVariant
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType

/**
 * 游戏入口浮窗数据提供类
 *
 */
class GameEntranceFloatInfo : FloatWindowVariant {

    override val windowType: FloatWindowType get() {
        return FloatWindowType.GAME_ENTRANCE
    }

    override val width: Int get() {
        return 2
    }
}
