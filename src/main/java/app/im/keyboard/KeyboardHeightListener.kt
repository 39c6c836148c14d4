package app.im.keyboard

/**
 * Told the soft keyboard's state and height (px) each time the popup's measured height changes.
 */
interface KeyboardHeightListener {
    fun onKeyboardHeightChanged(orientation: Int, isKeyboardOpen: Boolean, keyboardHeight: Int)
}
