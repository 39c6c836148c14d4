/*
 * Resolves a string key using the current language, or English without a locale manager, against a
 * cached DynamicStringConfig.
 */
package app.i18n

import app.config.LocaleManagerHolder
import com.lanlatix.frame.locale.language.data.Language
import com.lanlatix.weparty.configCenter.ConfigCenterManager

internal object StringResolver {
    private const val SP_KEY_CACHED_RESOURCE = "resource_dynamic_string"

    val defaultLanguage: String = Language.EN.code

    fun getString(key: String): String? {
        val manager = LocaleManagerHolder.getInstance()
        val lang = manager?.languageCode ?: defaultLanguage
        // A missing cache entry, or one of another type, makes the result null.
        val cached = ConfigCenterManager.getCachedValue(SP_KEY_CACHED_RESOURCE) as? DynamicStringConfig
        return cached?.getString(key, lang)
    }
}
