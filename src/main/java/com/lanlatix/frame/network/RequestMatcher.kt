/*
 * Declares a predicate over a request's URL, method and key.
 */
package com.lanlatix.frame.network

/**
 * 请求匹配器
 */
fun interface RequestMatcher {
    fun matches(url: String, method: String, key: String): Boolean
}
