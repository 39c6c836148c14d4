/*
 * Holds mutable per-batch state: pending keys, per-key fetch counts, a refresh flag and callbacks.
 */
package com.lanlatix.frame.data.repo

internal class FetchBatch<K, D>(
    val keys: MutableSet<K> = mutableSetOf(),
    val keyFetchCount: MutableMap<K, Int> = mutableMapOf(),
    var refreshPending: Boolean = false,
    val callbacks: MutableList<KeyedCallback<K, D>> = mutableListOf()
)
