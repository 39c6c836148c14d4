/*
 * Mixes two hash codes as (first + 31) * 31 + second, with null hashing to 0.
 */
package svga.support

internal object HashCombiner {

    fun hash(first: Any?, second: Any?): Int = combine(first.hashCode(), second.hashCode())

    private fun combine(firstHash: Int, secondHash: Int): Int = (firstHash + 0x1f) * 0x1f + secondHash
}
