package app.broadcast

/**
 * A play-center row whose receive status changes (passed as a plain Int); rows are diffed by
 * areItemsTheSame/areContentsTheSame.
 */
interface ReceiveStatusListener {
    fun changeReceiveStatus(status: Int)

    fun areContentsTheSame(newItem: ReceiveStatusListener): Boolean

    fun areItemsTheSame(item: ReceiveStatusListener): Boolean
}
