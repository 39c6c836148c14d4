package net.eltaria

import okhttp3.SS5s5s_2

/**
 * Pairs a url with a response that is nullable.
 */
interface NetworkTask {
    val url: String
    val response: SS5s5s_2?
}
