package closeable.reference

/** Frees a shared resource once its last reference is closed. */
fun interface ResourceReleaser<T> {
    fun release(value: T)
}
