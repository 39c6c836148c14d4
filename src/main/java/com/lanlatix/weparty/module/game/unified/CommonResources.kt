package com.lanlatix.weparty.module.game.unified

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * 通用资源配置（用于房外查询页和房内）
 */
data class CommonResources(
    @DrawableRes val icon: Int,
    @StringRes val title: Int
)
