package com.lanlatix.weparty.module.entereffect.data

/**
 * 座驾进场横幅类型
 */
enum class CarBannerType {
    /**
     * 无
     */
    NONE,

    /**
     * 普通横幅
     */
    Normal,

    /**
     * CP横幅
     */
    CP,
}
