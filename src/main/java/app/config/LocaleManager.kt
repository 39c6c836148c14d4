package app.config

import android.content.Context
import android.content.res.Configuration
import com.lanlatix.frame.locale.language.data.Language

interface LocaleManager {

    fun init()

    /**
     * Returns the language's country code, e.g. TW, ID.
     */
    val countryCode: String

    /**
     * Returns the language's language code, e.g. zh_TW, id.
     */
    val languageCode: String

    /**
     * Returns the system language code, e.g. zh, id.
     */
    val systemLanguage: String?

    /**
     * Returns the current language.
     */
    val currentLanguage: Language

    /**
     * Returns the list of supported languages.
     */
    val supportedLanguages: List<Language>

    /**
     * Sets the new language as the current language.
     */
    fun setLanguage(language: Language)

    /**
     * The result may be the same context that was passed in, so callers should use the returned
     * value.
     */
    fun wrapContext(context: Context): Context

    /**
     * Lets the manager apply its language again after the device configuration changes.
     */
    fun onConfigurationChanged(newConfig: Configuration)
}
