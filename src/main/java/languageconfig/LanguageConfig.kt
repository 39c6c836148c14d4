/*
 * Stores the app locale as separate language, country and variant fields in app preferences and
 * rebuilds a Locale from them; Arabic, English and Chinese are listed as supported.
 */
package languageconfig

import app.locale2.LocaleManager
import com.lanlatix.frame.locale.language.data.Language
import com.lanlatix.weparty.storage.AppPref
import java.util.Locale

class LanguageConfig : LocaleManager {

    override val supportedLanguages: List<Language> = listOf(
        Language.AR,
        Language.EN,
        Language.ZH,
    )

    override fun getLocale(): Locale {
        return AppPref.run {
            Locale(languageCode, languageCountry, languageVariant)
        }
    }

    override fun setLocale(locale: Locale?) {
        AppPref.apply {
            // A null locale stores empty strings in all three fields.
            languageCode = locale?.language ?: ""
            languageCountry = locale?.country ?: ""
            languageVariant = locale?.variant ?: ""
        }
    }
}
