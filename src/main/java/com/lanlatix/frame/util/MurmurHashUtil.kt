/*
 * Hashes byte arrays, or strings as UTF-8 bytes, into a 64-bit MurmurHash value; hashString
 * encodes the string and passes its bytes to murmurHash64.
 */
package com.lanlatix.frame.util

/**
 * MurmurHash工具类
 */
object MurmurHashUtil {
    /**
     * MurmurHash64 的核心实现
     * @param data 要哈希的字节数组
     * @param length 数据长度
     * @return 64位哈希值
     */
    fun murmurHash64(data: ByteArray?, length: Int): Long {
        // Null, empty or zero-length input returns 0 without hashing. Length must not exceed
        // data.size, and only the first length bytes are hashed.
        if (data == null || data.isEmpty() || length == 0) return 0

        val m = -4132994306676758123L
        val r = 47

        // 初始哈希值（种子 ^ 长度*m）
        var h = 0xe17a1465L xor (length * m)

        // 按8字节分块处理
        val nblocks = length and 7.inv()
        // Each full block is read little-endian. The top byte needs no mask, because its
        // sign-extended bits are shifted out past bit 63.
        var i = 0
        while (i < nblocks) {
            // 手动将字节转为无符号再拼接
            var k = ((data[i + 7].toLong() shl 56)
                    + ((data[i + 6].toLong() and 0xFF) shl 48)
                    + ((data[i + 5].toLong() and 0xFF) shl 40)
                    + ((data[i + 4].toLong() and 0xFF) shl 32)
                    + ((data[i + 3].toLong() and 0xFF) shl 24)
                    + ((data[i + 2].toLong() and 0xFF) shl 16)
                    + ((data[i + 1].toLong() and 0xFF) shl 8)
                    + (data[i].toLong() and 0xFF))

            k *= m
            k = k xor (k ushr r)
            k *= m

            h = h xor k
            h *= m
            i += 8
        }

        // 处理剩余不足8字节的部分（逐级向下累加）
        val tail = length and 7
        // The tail checks cascade: with length 13, nblocks is 8 and tail is 5, so bytes 8 to 12
        // are folded in and h is multiplied once.
        if (tail >= 7) h = h xor ((data[nblocks + 6].toLong() and 0xFF) shl 48)
        if (tail >= 6) h = h xor ((data[nblocks + 5].toLong() and 0xFF) shl 40)
        if (tail >= 5) h = h xor ((data[nblocks + 4].toLong() and 0xFF) shl 32)
        if (tail >= 4) h = h xor ((data[nblocks + 3].toLong() and 0xFF) shl 24)
        if (tail >= 3) h = h xor ((data[nblocks + 2].toLong() and 0xFF) shl 16)
        if (tail >= 2) h = h xor ((data[nblocks + 1].toLong() and 0xFF) shl 8)
        if (tail >= 1) {
            h = h xor (data[nblocks].toLong() and 0xFF)
            h *= m
        }

        // 最终混淆
        h = h xor (h ushr r)
        h *= m
        h = h xor (h ushr r)

        return h
    }

    fun hashString(str: String?): Long {
        if (str.isNullOrEmpty()) return 0
        // A null or empty string returns 0 before encoding, which matches murmurHash64's result
        // for empty input.
        val bytes = str.toByteArray(kotlin.text.Charsets.UTF_8)
        return murmurHash64(bytes, bytes.size)
    }
}
