/*
 * A contract for objects that can report whether they are valid.
 */
package app.chat.message

interface Verifiable {
    fun isValid(): Boolean
}
