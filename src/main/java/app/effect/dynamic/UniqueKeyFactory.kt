/*
 * Issues keys from one shared counter, padded with zeros to ten digits; the min and max variants
 * put ten '0's or ten 'z's in front.
 */
package app.effect.dynamic

import java.util.Locale

/**
 * 提供一个全局唯一的key
 */
object UniqueKeyFactory {

    private var counter = 0

    @Synchronized
    fun nextId(): String {
        // The first call returns "0000000000", and later calls count up by one.
        val id = counter++
        return String.format(Locale.ENGLISH, "%010d", id)
    }

    /** key比较小 */
    fun nextMinKey(): String {
        return "0000000000" + nextId()
    }

    /** key比较大 */
    fun nextMaxKey(): String {
        return "zzzzzzzzzz" + nextId()
    }
}
