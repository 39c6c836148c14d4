/*
 * Persists two integer coordinates in the private "pref_debug" preferences file, and each reads 0
 * until first set.
 */
package com.lanlatix.frame.debug.datasource

import android.content.Context
import android.content.SharedPreferences
import com.lanlatix.frame.util.AppUtil

object DebugPreferences {

    /**
     * Resolved when the object is first accessed, so AppUtil.appContext must be usable by then.
     */
    private val prefs: SharedPreferences =
        AppUtil.appContext.getSharedPreferences("pref_debug", Context.MODE_PRIVATE)

    var floatIconPosX: Int
        get() = prefs.getInt("float_icon_pos_x", 0)
        set(value) {
            // apply updates the in-memory value at once and writes to disk in the background.
            prefs.edit().putInt("float_icon_pos_x", value).apply()
        }

    var floatIconPosY: Int
        get() = prefs.getInt("float_icon_pos_y", 0)
        set(value) {
            prefs.edit().putInt("float_icon_pos_y", value).apply()
        }
}
