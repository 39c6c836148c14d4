/*
 * Declares a callback with one no-argument method, onDone, for signalling completion.
 */
package callback2

interface OnDone {
    fun onDone()
}
