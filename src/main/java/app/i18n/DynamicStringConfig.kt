/*
 * Holds translations keyed by string key, then language code, read via Gson names.
 */
package app.i18n

import com.google.gson.annotations.SerializedName

internal data class DynamicStringConfig(
    @SerializedName("version")
    private val version: Long,
    @SerializedName("stringList")
    private val stringList: Map<String, Map<String, String>>
) {
    /**
     * A missing language falls back to "en"; an unknown key returns null.
     */
    fun getString(key: String, lang: String): String? {
        val translations = stringList[key] ?: return null
        return translations[lang] ?: translations["en"]
    }

    companion object
}
