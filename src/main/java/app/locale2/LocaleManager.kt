/*
 * Declares how to list supported languages, read the current Locale and set it; setLocale accepts
 * null.
 */
package app.locale2

import com.lanlatix.frame.locale.language.data.Language
import java.util.Locale

interface LocaleManager {
    /**
     * 获取支持的语言
     */
    val supportedLanguages: List<Language>

    /**
     * 获取当前的语言
     */
    fun getLocale(): Locale

    /**
     * 设置当前语言
     */
    fun setLocale(language: Locale?)
}
