/*
 * Read-only contract for a boolean switch that callers can only query, not set.
 */
package app.flag

interface FlagSource {
    val isEnabled: Boolean
}
