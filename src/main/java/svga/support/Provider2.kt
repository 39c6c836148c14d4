/*
 * Single-method interface that supplies a non-null value, writable as a lambda.
 */
package svga.support

fun interface Provider2<T : Any> {

    fun get(): T
}
