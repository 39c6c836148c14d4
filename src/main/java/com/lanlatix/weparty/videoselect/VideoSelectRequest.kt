/*
 * Requests up to maxNum videos, one by default, from a given source.
 */
package com.lanlatix.weparty.videoselect

data class VideoSelectRequest(val maxNum: Int = 1, val source: String = "")
