package support

import android.content.Context
import com.lanlatix.frame.util.AppUtil

/**
 * The payment SDK's own preferences (its config JSON and the update times of its policies), kept in
 * one SharedPreferences file of the app; a missing key reads as "" / 0.
 */
object PrefsHelper {
    private const val FILE = "sp_easysdk_config"

    private val prefs get() = AppUtil.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String): String = prefs.getString(key, "").orEmpty()

    @JvmStatic
    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    @JvmStatic
    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    @JvmStatic
    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()
}
