/*
 * Process-wide initialization marker, exposed to Java as static members, that starts false and
 * becomes true through markInitialized.
 */
package app.group.config

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AppConfig {
    @JvmField
    val CLASS_NAME: String? = AppConfig::class.java.getCanonicalName()

    /**
     * 是否已经初始化
     */
    @JvmField
    var initialized = false

    @JvmStatic
    fun markInitialized() {
        initialized = true
    }
}
