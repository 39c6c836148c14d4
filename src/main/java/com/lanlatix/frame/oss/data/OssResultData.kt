/*
 * Holds where an upload ended up: its URL and host, with size and duration defaulting to zero.
 */
package com.lanlatix.frame.oss.data

data class OssResultData(
    val url: String,
    val host: String,
    val size: Long = 0,
    val duration: Long = 0
)
