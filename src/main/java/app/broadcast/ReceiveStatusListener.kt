package app.broadcast

/**
 * Single-method callback; implementers react to a receive status passed as a plain Int.
 */
interface ReceiveStatusListener {
    fun changeReceiveStatus(status: Int)
}
