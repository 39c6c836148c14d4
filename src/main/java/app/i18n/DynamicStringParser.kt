/*
 * Builds a DynamicStringConfig from JSON by reading each supported language's nested table and
 * regrouping it from language→key→text into key→language→text; any top-level failure returns null.
 */
package app.i18n

import org.json.JSONObject

internal object DynamicStringParser {
    val supportedLanguages = setOf("zh", "en", "ar")

    fun parse(rawJson: String): DynamicStringConfig? {
        return try {
            val root = JSONObject(rawJson)
            val version = root.optLong("version", 0)
            // Without a stringList object there is nothing to read.
            val stringDict = root.optJSONObject("stringList") ?: return null
            val entries = mutableMapOf<String, MutableMap<String, String>>()

            for (lang in supportedLanguages) {
                // Each language value is itself a JSON string, parsed below; a blank or malformed
                // one skips only that language.
                val keyJson = stringDict.optString(lang, "")
                if (keyJson.isBlank()) continue
                val keyTable = try {
                    JSONObject(keyJson)
                } catch (_: Exception) {
                    continue
                }
                for (k in keyTable.keys()) {
                    val value = keyTable.optString(k, "")
                    if (value.isNotEmpty()) {
                        // Example: en {"ok":"OK"} and zh {"ok":"好"} give entries["ok"] = {en=OK,
                        // zh=好}; empty texts are dropped so lookups fall back.
                        entries.getOrPut(k) { mutableMapOf() }[lang] = value
                    }
                }
            }

            // No usable text at all yields null rather than an empty config.
            if (entries.isEmpty()) null
            else DynamicStringConfig(version, entries)
        } catch (_: Exception) {
            null
        }
    }
}
