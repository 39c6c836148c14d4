/*
 * Keeps the most recently installed LocaleManagerImpl; getInstance returns null until install has
 * run at least once.
 */
package app.config

import app.locale2.LocaleManager as LocaleConfig

object LocaleManagerHolder {

    private var instance: LocaleManager? = null

    @JvmStatic
    fun getInstance(): LocaleManager? = instance

    @JvmStatic
    @Synchronized
    fun install(config: LocaleConfig): LocaleManager {
        return LocaleManagerImpl(config).also {
            instance = it
        }
    }

}
