/*
 * Single-method interface that tests a non-null value, writable as a lambda.
 */
package svga.support

fun interface Predicate<T : Any> {

    fun apply(value: T): Boolean
}
