package app.callback2

/**
 * Receives one event's fields at a time.
 */
interface UpdateListener {
    fun onUpdate(data: Map<String, String>)
}
