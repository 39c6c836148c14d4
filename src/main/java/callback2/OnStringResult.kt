/*
 * Declares a callback that receives one nullable String result through onResult.
 */
package callback2

interface OnStringResult {
    fun onResult(value:String?)
}
