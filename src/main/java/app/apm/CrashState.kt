/*
 * Records whether a crash was handled and its throwable.
 */
package app.apm

class CrashState {
    var handled = false
    var throwable: Throwable? = null

    fun hasThrowable() : Boolean = throwable != null
}
