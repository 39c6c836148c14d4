/*
 * Copies another extras object's entries when built, then lets callers set and read values by
 * typed key.
 */
package app.viewmodel2

class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.EmptyExtras,
) : CreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }

    operator fun <T> set(key: Key<T>, value: T) {
        map[key] = value
    }

    override operator fun <T> get(key: Key<T>): T? = map[key] as? T
}
