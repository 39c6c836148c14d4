/*
 * Outcome callback with no defaults: implementers must handle both an error message and a
 * cancellation.
 */
package app.image.callback

interface ResultCallback {
    fun onError(message: String)
    fun onCancel()
}
