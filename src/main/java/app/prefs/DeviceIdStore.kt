/*
 * Stores device id strings in a private SharedPreferences file, with one key for the device id and
 * another for the new id; writes use asynchronous apply.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import com.lanlatix.frame.util.AppUtil

/**
 * 设备id的key-value操作
 */
internal object DeviceIdStore {

    private val prefs: SharedPreferences =
        AppUtil.appContext.getSharedPreferences("pref_dev_id", Context.MODE_PRIVATE)

    fun setDevId(value: String) {
        prefs.edit().putString("key_dev_id", value).apply()
    }

    /**
     * Returns an empty string when no new id is stored.
     */
    fun getNewDevId(): String = prefs.getString("key_dev_id_new", "") ?: ""

    fun setNewDevId(value: String) {
        prefs.edit().putString("key_dev_id_new", value).apply()
    }
}
