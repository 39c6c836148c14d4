/*
 * Tells whether the innermost cause of a throwable has, among its top ten stack frames, a method
 * whose name contains any given key, ignoring case.
 */
package util.exception

object CauseMatcher {

    fun matchesCauseMethod(throwable: Throwable, vararg keys: String): Boolean {
        val lowercaseKeys = keys.map { it.lowercase() }

        // 沿 cause 链向下走，直到链尾或回到第一个 cause; with no cause the throwable itself is the end
        var cause: Throwable = throwable.cause ?: throwable
        val firstCause = cause
        while (true) {
            val next = cause.cause ?: break
            // Ends the walk when the chain cycles back to its first cause.
            if (next === firstCause) break
            cause = next
        }

        val stackTraceElements = cause.stackTrace
        val maxLines = 10

        stackTraceElements.take(maxLines).forEach { element ->
            val method = element.methodName.lowercase()
            if (lowercaseKeys.any { method.contains(it) }) return true
        }
        return false
    }
}
