/*
 * Describes a task by its URL and an optional OkHttpClient exposed as response.
 */
package net.eltaria

import okhttp3.OkHttpClient

interface NetworkTask {
    val url: String
    val response: OkHttpClient?
}
