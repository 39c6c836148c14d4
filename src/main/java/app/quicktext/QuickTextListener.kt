/*
 * Single-method callback, usable as a lambda, that receives a clicked quick text.
 */
package app.quicktext

import app.cocos.data.QuickText

fun interface QuickTextListener {
    fun onQuickTextClick(quickText: QuickText)
}
