/*
 * Predicate that is true only for a zero-length string, so whitespace counts as non-empty.
 */
package com.lanlatix.frame.netdiag

internal object IsEmptyString : (String) -> Boolean {
    override fun invoke(str: String): Boolean {
        return str.isEmpty()
    }
}
