/*
 * A two-outcome callback: onSuccess receives a possibly null string, while onError carries no
 * details.
 */
package callback3

interface StringCallback {
    fun onSuccess(json: String?)
    fun onError()
}
