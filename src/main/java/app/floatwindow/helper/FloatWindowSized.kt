/*
 * Floating window item that also reports how many slots it has.
 */
package app.floatwindow.helper

interface FloatWindowSized : FloatWindowItem {
    val slotCount: Int
}
