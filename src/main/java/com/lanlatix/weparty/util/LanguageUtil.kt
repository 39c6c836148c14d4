/*
 * Checks the app's language and picks localized text out of a JSON map. By default both use the
 * language code from LocaleManagerHolder.
 */
package com.lanlatix.weparty.util

import app.config.LocaleManagerHolder
import com.lanlatix.frame.locale.language.data.Language
import org.json.JSONObject

fun isLanguageCode(
    code: String,
    languageCode: String? = LocaleManagerHolder.getInstance()?.languageCode
): Boolean {
    // A null current code never equals the requested one, so the check is false.
    return languageCode.equals(code, ignoreCase = true)
}

fun isChineseLanguage(): Boolean = isLanguageCode("zh")

fun isArabicLanguage(languageCode: String? = LocaleManagerHolder.getInstance()?.languageCode): Boolean = isLanguageCode("ar", languageCode)

/**
 * True when the app shows Arabic: its callers then pick the Arabic typeface and text sizes.
 */
fun isCurrentLanguageDefault(): Boolean = isArabicLanguage()

fun parseLanguageText(
    languageJson: String,
    languageCode: String? = LocaleManagerHolder.getInstance()?.languageCode
): String {
    // The input is an object keyed by language code, such as {"en":"Hi","ar":"…"}. A missing key
    // falls back to "en", optString gives "" when that is absent too, and malformed JSON yields
    // "".
    val result = try {
        val json = JSONObject(languageJson)
        // 没有当前语言时，走默认的英语
        if (!json.has(languageCode)) {
            json.optString(Language.EN.code)
        } else {
            json.optString(languageCode)
        }
    } catch (e: Exception) {
        ""
    }
    return result
}
