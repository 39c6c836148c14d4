package live.message.recycler

/** A chat row that knows its place in the message list. */
interface Indexed {
    fun index(): Long
}
