package gesture

/** Gestures of an image preview that its screen answers (e.g. a long press offers to save). */
interface PreviewListener {
    fun onLongPress()

    fun onFling()
}
