/*
 * Converts bytes to kilobytes by truncating integer division, so 1500 gives 1.
 */
package svga.unit

object SizeUtils {
    fun bytesToKb(sizeInBytes: Long): Long = sizeInBytes / 1024
}
