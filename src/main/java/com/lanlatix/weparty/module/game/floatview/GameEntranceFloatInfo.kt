package com.lanlatix.weparty.module.game.floatview

import app.floatwindow.helper.FloatWindowVariant
import com.lanlatix.weparty.commonui.widget.floatview.data.FloatWindowType

/**
 * 游戏入口浮窗数据提供类
 *
 */
class GameEntranceFloatInfo : FloatWindowVariant {

    override fun getWindowType(): FloatWindowType {
        return FloatWindowType.GAME_ENTRANCE
    }

    override fun getWidth(): Int {
        return 2
    }
}
