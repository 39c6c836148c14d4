/*
 * Keeps a set of URL strings in a private SharedPreferences file; each save replaces the whole
 * set, and reading with nothing stored gives an empty set.
 */
package app.cynerix

import android.content.Context
import com.lanlatix.frame.util.AppUtil

object OfflineH5Cache {
    val instance get() = this

    private val prefs = AppUtil.appContext.getSharedPreferences("pref_offline_h5", Context.MODE_PRIVATE)

    fun saveLoadedUrls(value: Set<String>) {
        prefs.edit().putStringSet("key_loaded_urls_json",value).apply()
    }

    fun getLoadedUrls(): Set<String> {
        return prefs.getStringSet("key_loaded_urls_json", mutableSetOf()) ?: mutableSetOf()
    }

}
