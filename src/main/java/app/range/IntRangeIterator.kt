/*
 * Walks ints from first to last by step, in either direction depending on the sign of step, ending
 * when the value equals last.
 */
package app.range

import java.util.NoSuchElementException
import kotlin.collections.IntIterator

class IntRangeIterator(first: Int, val last: Int, val step: Int) : IntIterator() {
        var hasMore = if (step > 0) first <= last else first >= last
        var next = if (hasMore) first else last

        override fun hasNext(): Boolean = hasMore

        override fun nextInt(): Int {
            val value = next
            // With first 1, last 7 and step 3, it yields 1, 4 and 7, then hasMore turns false.
            if (value == last) {
                if (!hasMore) throw NoSuchElementException()
                hasMore = false
            } else {
                next += step
            }
            return value
        }
    }
