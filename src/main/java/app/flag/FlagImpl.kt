/*
 * Keeps a mutable on/off flag and exposes it read-only through FlagSource.
 */
package app.flag

internal class FlagImpl : FlagSource {
    var enabled = false
    override val isEnabled: Boolean
        get() = enabled
}
