/*
 * Holds the app's chosen locale and pushes it into the default Locale, the app Resources
 * configuration and, on API 24+, wrapped contexts. init picks a starting locale from the saved
 * config, then the app resources, then the system default, and routes it through setLanguage and
 * updateLocale, which checks support, saves it back to config and applies it. The private locale
 * field, read by wrapContext, countryCode and languageCode, stays at English until init or
 * setLanguage runs, and init does nothing outside the main process.
 */
package app.config

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import androidx.annotation.RequiresApi
import app.im.log.Logger
import app.locale2.LocaleManager as LocaleConfig
import com.lanlatix.frame.locale.language.data.Language
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ProcessNameUtil
import java.util.Locale

class LocaleManagerImpl(private val config: LocaleConfig) : LocaleManager {

    companion object {
        private const val TAG_LANGUAGE = "tag_language"
        /**
         * Font scales above this are capped in wrapContext; a user scale of 1.3 becomes 1.25.
         */
        private const val MAX_FONT_SCALE = 1.25f
    }

    private val defaultLanguage = Language.EN

    private var locale: Locale = defaultLanguage.locale

    override var currentLanguage: Language = defaultLanguage
        private set

    private fun saveToConfig(newLocale: Locale) {
        config.setLocale(newLocale)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun applyLocaleApi24(newLocale: Locale) {
        val resources = AppUtil.appContext.resources
        val configuration = resources.configuration

        configuration.setLocale(newLocale)
        val localeList = LocaleList(newLocale)
        LocaleList.setDefault(localeList)

        configuration.setLocales(localeList)
        AppUtil.appContext.createConfigurationContext(configuration)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    private val appLocale: Locale?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AppUtil.appContext.resources.configuration.locales[0]
        } else {
            AppUtil.appContext.resources.configuration.locale
        }

    private fun applyLocaleLegacy(newLocale: Locale) {
        val resources = AppUtil.appContext.resources
        val configuration = resources.configuration
        configuration.setLocale(newLocale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    override fun wrapContext(context: Context): Context {
        // Below API 24 the context is returned unchanged, with neither the locale nor the font cap
        // applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val config = context.resources.configuration
            if (config.fontScale > MAX_FONT_SCALE) {
                config.fontScale = MAX_FONT_SCALE
            }
            config.setLocale(locale)
            val localeList = LocaleList(locale)
            LocaleList.setDefault(localeList)
            config.setLocales(localeList)
            return context.createConfigurationContext(config)
        }
        return context
    }

    private val configuredLocale: Locale?
        get() {
            val locale = config.getLocale()
            // An empty saved language means no stored choice, so init falls back to the resources
            // locale.
            if (locale.language.isEmpty()) return null
            return locale
        }

    override val countryCode: String
        get() = locale.country.uppercase(Locale.US)

    override fun setLanguage(language: Language) {
        // currentLanguage is assigned before updateLocale checks support, so it changes even when
        // the locale is rejected.
        currentLanguage = language
        updateLocale(language.locale)
    }

    fun isSupportedLocale(locale: Locale): Boolean {
        // Matches on language only, so zh_CN and zh_TW both pass when any supported language uses
        // zh.
        val language = config.supportedLanguages.firstOrNull { it.locale.language == locale.language }
        return language != null
    }

    override val languageCode: String
        get() {
            val language = locale.language
            return when {
                language === Language.ID.locale.language -> "id"
                // Any Chinese locale not in CN, e.g. zh_HK or plain zh, reports zh_TW.
                language == "zh" && locale.country.uppercase() != "CN" -> "zh_TW"
                else -> locale.language ?: ""
            }
        }

    override fun init() {
        if (!ProcessNameUtil.isMainProcess()) {
            Logger.log(TAG_LANGUAGE, "init, is not ui process")
            return
        }

        val config = configuredLocale
        var locale = config ?: appLocale ?: Locale.getDefault()
        // Chinese outside CN is normalised here; e.g. zh_HK becomes zh_TW before the support
        // check.
        if (locale?.language == "zh" && locale.country.uppercase() != "CN") {
            locale = Locale("zh", "TW")
        }
        if (locale == null) {
            locale = defaultLanguage.locale
        }

        // Unsupported starting locales fall back to English rather than being passed on.
        if (!isSupportedLocale(locale)) {
            Logger.log(TAG_LANGUAGE, "init, $locale un support")
            locale = defaultLanguage.locale
        }

        setLanguage(Language.getLanguageBy(locale))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reapplies the chosen language so the new configuration does not replace it in the app
        // resources.
        setLanguage(currentLanguage)
    }

    override val supportedLanguages: List<Language>
        get() = config.supportedLanguages

    /**
     * @param newLocale The new locale.
     */
    fun updateLocale(newLocale: Locale) {
        if (!isSupportedLocale(newLocale)) {
            Logger.log(TAG_LANGUAGE, "updateLocale, $newLocale un support")
            return
        }
        // Order: field, saved config, JVM default, then resources; an unsupported locale returns
        // above and changes none of them.
        locale = newLocale
        saveToConfig(newLocale)
        Locale.setDefault(newLocale)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            applyLocaleApi24(newLocale)
        } else {
            applyLocaleLegacy(newLocale)
        }
    }

    override val systemLanguage: String?
        get() {
            val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Reads the device-wide configuration, which ignores the locale this class applies
                // to the app resources.
                Resources.getSystem().configuration.locales[0]
            } else {
                Resources.getSystem().configuration.locale
            }
            return locale?.language
        }
}
