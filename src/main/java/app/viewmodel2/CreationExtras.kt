/*
 * Typed key lookup for values passed in when a ViewModel is created. EmptyExtras returns null for
 * every key.
 */
package app.viewmodel2

/**
 * 创建ViewModel时传递的信息
 */
abstract class CreationExtras {
    interface Key<T>

    internal val map: MutableMap<Key<*>, Any?> = mutableMapOf()

    abstract operator fun <T> get(key: Key<T>): T?

    /**
     * 空的[CreationExtras]
     */
    object EmptyExtras : CreationExtras() {
        override fun <T> get(key: Key<T>): T? {
            return null
        }
    }
}
