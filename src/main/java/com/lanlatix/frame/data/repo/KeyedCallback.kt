package com.lanlatix.frame.data.repo

/**
 * Holds a callback together with the key it belongs to; the callback takes values of type D, or null for a key the fetch did not return.
 */
internal class KeyedCallback<K, D>(val key: K, val callback: (D?) -> Unit)
