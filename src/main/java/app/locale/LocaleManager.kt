package app.locale

import app.locale2.LocaleHandler
import com.lanlatix.frame.locale.language.data.Language
import com.lanlatix.weparty.storage.AppPref
import java.util.Locale

class LocaleManager : LocaleHandler {

    override val supportedLanguages: List<Language> = listOf(
        Language.AR,
        Language.EN,
        Language.ZH,
    )

    override fun getLocale(): Locale {
        return AppPref.run {
            Locale(languageCode2, languageCountry2, languageVariant2)
        }
    }

    override fun setLocale(locale: Locale?) {
        AppPref.apply {
            // A null locale stores empty strings for all three parts, so getLocale then builds a
            // Locale from empty values.
            languageCode2 = locale?.language ?: ""
            languageCountry2 = locale?.country ?: ""
            languageVariant2 = locale?.variant ?: ""
        }
    }
}
