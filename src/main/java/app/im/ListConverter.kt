/*
 * Declares one method that maps a list of T to a list of the same element type.
 */
package app.im

interface ListConverter<T> {
    fun convertList(list: List<T>): List<T>
}
