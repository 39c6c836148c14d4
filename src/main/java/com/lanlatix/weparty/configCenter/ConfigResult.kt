/*
 * Outcome of a remote fetch: either a new body with optional cache validators, or a not-modified
 * answer.
 */
package com.lanlatix.weparty.configCenter

/**
 * 网络拉取结果
 */
internal sealed class ConfigResult {

    data class Updated(
        val body: String,
        val etag: String?,
        val lastModified: String?
    ) : ConfigResult()

    object NotModified : ConfigResult()

}
