package com.lanlatix.frame.data.repo

/**
 * Holds a callback together with the key it belongs to; the callback takes values of type D.
 */
internal class KeyedCallback<K, D>(val key: K, val callback: (D) -> Unit)
