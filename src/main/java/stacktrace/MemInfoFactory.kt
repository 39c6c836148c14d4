package stacktrace

/**
 * The memory figures a block report carries, as one "key=value" line per figure.
 */
object MemInfoFactory {
    @JvmStatic
    fun create(stats: Map<String, String>): String =
        stats.entries.joinToString("\n") { "${it.key}=${it.value}" }
}
