package app.cocos.data

/** A game row that GameItemDiff compares and whose receive status can change. */
interface GameMarker {
    fun changeReceiveStatus(status: Int)

    fun areContentsTheSame(newItem: GameMarker): Boolean
}
