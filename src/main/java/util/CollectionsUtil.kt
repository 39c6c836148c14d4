package util

object CollectionsUtil {
    /** Orders two ints ascending: negative, zero or positive as a is below, equal to or above b. */
    @JvmStatic
    fun compare(a: Int, b: Int): Int = a.compareTo(b)
}
