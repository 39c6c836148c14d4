package app.quicktext

import app.cocos.data.QuickText

/**
 * Stateless singleton, so it can be called from anywhere; the listener argument may be null.
 */
object QuickTextHelper {
    // Default handler: does nothing with the clicked quick text.
    fun handleQuickText(quickTextListener: QuickTextListener?, quickText: QuickText) {
    }
}
