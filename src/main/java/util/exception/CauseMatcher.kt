@file:JvmName("CauseMatcher")

package util.exception

fun matchesCauseMethod(throwable: Throwable, keys: Array<String>): Boolean {
    val lowercaseKeys = keys.map { it.lowercase() }

    // 沿 cause 链向下走，直到链尾或回到第一个 cause
    var cause = throwable.cause
    val firstCause = cause
    while (cause != null) {
        cause = cause.cause
        if (cause === firstCause) break
    }

    if (cause == null) return false

    // Only the top 10 frames are checked. A key matches as a case-insensitive substring, so "Draw"
    // matches "onDraw". Empty keys give false.
    val stackTraceElements = cause.stackTrace
    val maxLines = 10

    stackTraceElements.take(maxLines).forEach { element ->
        val method = element.methodName.lowercase()
        if (lowercaseKeys.any { method.contains(it) }) return true
    }
    return false
}
