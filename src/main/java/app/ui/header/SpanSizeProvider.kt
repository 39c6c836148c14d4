/*
 * Contract for reporting how many grid spans an item takes at a position.
 */
package app.ui.header

interface SpanSizeProvider {
    fun getSpanSize(position: Int): Int
}
