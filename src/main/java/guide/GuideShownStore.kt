/*
 * Records which guide keys have been shown, keeping them in an in-memory map and in a private
 * shared-preferences file so they persist across runs.
 */
package guide

import android.content.Context
import com.lanlatix.frame.util.AppUtil

object GuideShownStore {

    // In-memory cache consulted before the persisted flags
    private val shownKeys = mutableMapOf<String, Boolean>()
    private val prefs = AppUtil.getAppContext().getSharedPreferences("newbie_guide", Context.MODE_PRIVATE)

    fun markShown(key: String?) {
        if (key != null) {
            shownKeys[key] = true
            prefs.edit().putBoolean(key, true).apply()
        }
    }

    fun isShown(key: String?): Boolean {
        // Keys missing from the cache fall back to the stored flag, which defaults to false.
        return shownKeys[key] ?: prefs.getBoolean(key, false)
    }
}
