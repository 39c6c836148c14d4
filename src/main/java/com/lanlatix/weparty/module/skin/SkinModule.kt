/*
 * Exposes the skin feature as a singleton registered under the feature name "skin". Each
 * ISkinService call is forwarded to getService(), and createService supplies a fallback
 * implementation.
 */
package com.lanlatix.weparty.module.skin

import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.weparty.module.skin.data.SkinResourceType
import skin.SkinTabConfig

object SkinModule : BaseDynamicModule<ISkinService>(
    ISkinService::class
), ISkinService {
    override fun getFeatureName(): String = "skin"

    /**
     * Every member of the fallback is inert: setSkinEnabled, init and reset do nothing, while
     * getSkinResource and getService both return null, so callers must handle a null resource.
     */
    override fun createService(): ISkinService {
        // 模块未加载时使用的空实现
        return object : ISkinService {
            override fun setSkinEnabled(enabled: Boolean) {
            }

            override fun getSkinResource(type: SkinResourceType): SkinTabConfig? {
                return null
            }

            override fun getService(): ISkinService? = null

            override fun init() {
            }

            override fun reset() {
            }
        }
    }

    override fun setSkinEnabled(enabled: Boolean) {
        getService().setSkinEnabled(enabled)
    }

    override fun getSkinResource(type: SkinResourceType): SkinTabConfig? {
        return getService().getSkinResource(type)
    }

    override fun init() {
        getService().init()
    }

    override fun reset() {
        getService().reset()
    }
}
