/*
 * Delegated properties read and write SharedPreferences, and the stored type is chosen from the
 * default value's runtime class. The prefs factory is called afresh on each get or set. Per-user
 * keys append the id from userIdProvider at access time.
 */
package storage.prefs

import android.content.SharedPreferences
import kotlin.reflect.KProperty

abstract class TypeDelegationPrefs(
    val prefs: () -> SharedPreferences,
    val userIdProvider: (() -> String)? = null
) {
    inner open class PrefKey<T : Any>(
        open val key: String,
        val default: T,
        val commit: Boolean = false,
        /** When set, writing the default removes the key instead of storing the default. */
        val ignoreDefValue: Boolean = false,
    ) {
        /**
         * This dispatches on the default, not the property type, so a key with default 0L reads
         * through getLong. Only String, Int, Long, Boolean, Float and string sets are handled, and
         * any other type throws.
         */
        @Suppress("UNCHECKED_CAST")
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            val preferences = prefs()
            return with(preferences) {
                when (default) {
                    is String -> getString(key, default)
                    is Int -> getInt(key, default)
                    is Long -> getLong(key, default)
                    is Boolean -> getBoolean(key, default)
                    is Float -> getFloat(key, default)
                    is Set<*> -> getStringSet(key, default as Set<String>)
                    else -> error("not support type ${default::class.java}")
                }
            } as T
        }

        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            val preferences = prefs()
            with(preferences.edit()) {
                // With ignoreDefValue and a default of false, writing false deletes the key, so
                // later reads fall back to the default.
                if (ignoreDefValue && value == default) remove(key) else when (value) {
                    is String -> putString(key, value)
                    is Int -> putInt(key, value)
                    is Long -> putLong(key, value)
                    is Boolean -> putBoolean(key, value)
                    is Float -> putFloat(key, value)
                    is Set<*> -> putStringSet(key, value as Set<String>)
                    else -> error("not support type ${default::class.java}")
                }

                // commit writes synchronously and its result is discarded here; apply writes in
                // the background.
                if (commit) commit() else apply()
            }
        }
    }

    inner class PrefUserKey<T : Any>(
        key: String,
        default: T,
        commit: Boolean = false
    ) : PrefKey<T>(key, default, commit) {
        private val baseKey: String = key
        /**
         * The key is rebuilt on every access, so base "token" with user id "42" becomes "token42".
         * It throws if no userIdProvider was given.
         */
        override val key: String
            get() = baseKey + requireNotNull(userIdProvider) {
                "[PrefUserKey] should use after [TypeDelegationPrefs.userId] imps"
            }()
    }
}
