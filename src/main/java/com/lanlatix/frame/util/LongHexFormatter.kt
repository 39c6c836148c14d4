/*
 * Formats a Long as lowercase hex by splitting it into eight big-endian bytes, writing two digits
 * per byte and then dropping leading zeros, so a negative value comes out as its full 16-digit
 * two's-complement form.
 */
package com.lanlatix.frame.util

object LongHexFormatter {

    private val HEX_DIGITS = charArrayOf(
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    )

    private val EMPTY_BYTES = ByteArray(0)

    /**
     * 将Long输出成16进制字符串
     */
    fun toHex(value: Long): String = toHexString(value)

    fun toHexString(value: Long): String {
        val s = value.toString(16)
        return toBytesLoop(value, 64).fromBytes()
    }

    private fun toBytesLoop(value: Long, bits: Int): ByteArray {
        require(bits and 0x07 == 0) { "bits $bits is not a whole number of bytes" }
        val size = bits shr 3
        if (size == 0) {
            return EMPTY_BYTES
        }

        val result = ByteArray(size)
        val lastByte = size - 1
        for (i in 0..lastByte) {
            // Index 0 takes the highest byte: with 8 bytes, i=0 shifts by 56 and i=7 by 0, and
            // toByte keeps only the low 8 bits.
            val shift = (lastByte - i) shl 3
            result[i] = (value shr shift).toByte()
        }
        return result
    }

    private fun ByteArray.fromBytes(): String {
        val chars = CharArray(size shl 1)
        var i = 0
        var j = 0
        while (i < size) {
            val v = this[i++].toInt()
            // v is sign-extended from the byte, so the mask is needed after the shift, e.g. byte
            // 0xAB gives v=-85, and the high digit is still 'a'.
            chars[j++] = HEX_DIGITS[v ushr 4 and 0x0F]
            chars[j++] = HEX_DIGITS[v and 0x0F]
        }
        var r = 0
        while (r < chars.size) {
            if (chars[r] == '0') {
                r++
            } else {
                break
            }
        }
        // For value 0 every char is '0', r reaches the end and the empty result becomes "0"; 255
        // gives "ff".
        return String(chars, r, (chars.size - r)).ifEmpty { "0" }
    }
}
