/*
 * Predicate that tests whether a RequestMatcher matches one fixed uri, data and msg.
 */
package com.lanlatix.frame.network

/**
 * The type Request match filter.
 */
class RequestMatchFilter(private val uri: String, private val data: String, private val msg: String) : (RequestMatcher) -> Boolean {
    override fun invoke(it: RequestMatcher): Boolean {
        return it.matches(uri, data, msg)
    }
}
