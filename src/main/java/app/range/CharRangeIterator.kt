/*
 * Iterates chars from first toward last by step and stops once the value equals last, so last must
 * be reachable in whole steps.
 */
package app.range

import java.util.NoSuchElementException
import kotlin.collections.CharIterator

class CharRangeIterator(first: Char, last: Char, val step: Int) : CharIterator() {
    val last: Int = last.toInt()
    var hasMore = if (step > 0) first <= last else first >= last
    var next = if (hasMore) first.toInt() else this.last

    override fun hasNext(): Boolean = hasMore

    override fun nextChar(): Char {
        val value = next
        if (value == last) {
            // Reached only for an empty range, where next starts at last, or after the final value
            // has been returned.
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
