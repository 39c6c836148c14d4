package app.callback2

/**
 * The map is mutable, so edits made here change the caller's map.
 */
interface UpdateListener {
    fun onUpdate(data: MutableMap<String, String>)
}
