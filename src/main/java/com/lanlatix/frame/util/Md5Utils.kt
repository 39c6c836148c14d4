package com.lanlatix.frame.util

object Md5Utils {
    /** The text's MD5 as 32 lower-case hex digits. */
    fun md5Hex(text: String): String = text.md5()
}
