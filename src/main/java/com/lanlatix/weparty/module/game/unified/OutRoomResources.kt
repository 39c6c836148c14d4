package com.lanlatix.weparty.module.game.unified

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * 房外资源配置
 */
data class OutRoomResources(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @DrawableRes val tag: Int = 0
)
