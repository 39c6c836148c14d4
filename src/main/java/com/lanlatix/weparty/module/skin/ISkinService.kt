/*
 * Defines the skin service contract: an on/off switch, a lookup by resource type that returns a
 * nullable SkinTabConfig, and init and reset, typed as a DynamicService of itself.
 */
package com.lanlatix.weparty.module.skin

import com.lanlatix.frame.aab.DynamicService
import com.lanlatix.weparty.module.skin.data.SkinResourceType
import skin.SkinTabConfig

interface ISkinService : DynamicService<ISkinService> {
    /**
     * 皮肤设置开关
     * [enabled]
     */
    fun setSkinEnabled(enabled: Boolean)

    /**
     * 获取皮肤资源
     * 需要皮肤相关module初始化后才能拿到
     * [type]
     */
    fun getSkinResource(type: SkinResourceType): SkinTabConfig?

    /**
     * 初始化
     */
    fun init()

    /**
     * 重置
     */
    fun reset()
}
