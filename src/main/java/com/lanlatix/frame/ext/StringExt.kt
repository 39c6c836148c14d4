/*
 * String helpers that strip CR/LF characters, shorten long text around an ellipsis and test for a
 * path ending in .svga.
 */
package com.lanlatix.frame.ext

fun isLineBreak(c: Char): Boolean = c == '\n' || c == '\r'

fun String.removeLineBreaks(): String {
    if (isEmpty()) {
        return this
    }
    return buildString {
        for (i in indices) {
            val c = get(i)
            if (!isLineBreak(c)) {
                append(c)
            }
        }
    }
}

fun String.truncateMiddle(maxLength: Int): String {
    if (this.length <= maxLength) return this

    // For "abcdefghij" with maxLength 7, halfLength is 3, which gives "abc...hij". The result
    // length is 2*halfLength+3, which can be more than maxLength.
    val halfLength = maxOf(maxLength / 2, 1) // 取一半字符
    val prefix = if (halfLength in 0 until length) subSequence(0, halfLength) else ""
    val suffixStart = length - halfLength
    val suffix = if (suffixStart in 0 until length) subSequence(suffixStart, length) else ""

    return "$prefix...$suffix"
}

fun String?.isSvgaPath(): Boolean {
    // A null or empty receiver gives false. Otherwise only the suffix is compared, and the
    // comparison is case-sensitive.
    val svgaPath = this.takeIf { it.isNullOrEmpty() == false }
        ?.endsWith(".svga")
        ?: false
    return svgaPath
}
