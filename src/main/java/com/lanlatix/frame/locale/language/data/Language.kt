/*
 * Defines the app's supported languages, each with a lookup code, a Locale and a display name,
 * plus two lookups that scan entries in declaration order and fall back to a default, EN unless
 * another is given.
 */
package com.lanlatix.frame.locale.language.data

import java.util.Locale

/**
 * app内支持的多语言
 * @param code 语言编号，如：en
 * @param locale 语言locale
 * @param desc 语言名称描述
 */
enum class Language(val code: String, val locale: Locale, val desc: String) {
    AR("ar", Locale("ar"), "العربية"),
    BN("bn", Locale("bn"), "বাংলা"),
    EN("en", Locale("en"), "English"),
    ES("es", Locale("es"), "español"),
    HI("hi", Locale("hi"), "हिन्दी"),
    /**
     * Code lookup matches "id", while locale lookup compares against the language that
     * Locale("in") reports.
     */
    ID("id", Locale("in"), "Bahasa Indonesia"),
    KK("kk", Locale("kk"), "қазақ"),
    KY("ky", Locale("ky"), "Кыргызча"),
    MS("ms", Locale("ms"), "Malay"),
    PT("pt", Locale("pt"), "Português"),
    RU("ru", Locale("ru"), "Русский"),
    TG("tg", Locale("tg"), "тоҷикӣ"),
    TH("th", Locale("th"), "ไทย"),
    TK("tk", Locale("tk"), "Türkmenler"),
    TL("tl", Locale("tl"), "Filipino"),
    TR("tr", Locale("tr"), "Türkçe"),
    TA("ta", Locale("ta"), "தமிழ்"),
    TE("te", Locale("te"), "తెలుగు"),
    UZ("uz", Locale("uz"), "o'zbek"),
    VI("vi", Locale("vi"), "Tiếng Việt"),
    UR("ur", Locale("ur"), "اردو"),
    PA("pa", Locale("pa"), "ਪੰਜਾਬੀ"),
    FA("fa", Locale("fa"), "\u0641\u0627\u0631\u0633\u06cc"),
    KM("km", Locale("km"), "\u1797\u17b6\u179f\u17b6\u1781\u17d2\u1798\u17c2\u179a"),
    LO("lo", Locale("lo"), "ພາສາລາວ"),
    MY("my", Locale("my"), "မြန်မာစာ"),
    /**
     * ZH and ZH_TW share the code "zh", so lookup by code always returns ZH; ZH_TW is reached only
     * through a locale with country TW.
     */
    ZH("zh", Locale("zh", "CN"), "简体中文"),
    ZH_TW("zh", Locale("zh", "TW"), "繁體中文");

    companion object {
        /**
         * 通过语言编号找语言
         *
         * @param code 语言编号，如en
         */
        @JvmStatic
        fun getLanguageBy(code: String?, default: Language = EN): Language {
            // Returns the first entry whose code equals the argument; a null or unknown code
            // yields the default.
            val find = entries.find {
                it.code == code
            }
            return find ?: default
        }

        /**
         * 通过语言locale找语言。
         *
         * @param locale 直接传locale
         * @return 对应的语言[Language]或者默认语言
         */
        @JvmStatic
        fun getLanguageBy(locale: Locale, default: Language = EN): Language {
            // With no country on the given locale an entry matches on language alone, otherwise it
            // also needs an equal or empty country: zh_HK matches neither Chinese entry and gives
            // the default, while en_US gives EN.
            val find = entries.find {
                val country = locale.country
                if (country.isNullOrEmpty()) {
                    // 国家为空 则语言相等就返回当前语言
                    it.locale.language == locale.language
                } else {
                    // 语言相等，且国家相等或未指定国家时返回当前语言
                    (it.locale.language == locale.language) &&
                        (it.locale.country.isNullOrEmpty() || it.locale.country == locale.country)
                }
            }
            return find ?: default
        }
    }
}
